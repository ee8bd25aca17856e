// Stand-in for Minecraft's InputConstants: keys by type and code, and their "key.keyboard.*" names.
package com.mojang.blaze3d.platform;

import java.util.Locale;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private InputConstants() {}

    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {
        public Type getType() { return type; }

        public int getValue() { return value; }
    }

    /** The key written as "key.keyboard.r" or "key.mouse.left", or null. */
    public static Key getKey(String name) {
        // Only single letters or digits, three mouse buttons and five named keys are known here,
        // and any other name gives null, whereas Minecraft knows every named GLFW key.
        String n = name.toLowerCase(Locale.ROOT);
        if (n.startsWith("key.mouse.")) {
            return switch (n.substring(10)) {
                case "left" -> Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_LEFT);
                case "right" -> Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
                case "middle" -> Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
                default -> null;
            };
        }
        if (!n.startsWith("key.keyboard.")) return null;
        String k = n.substring(13);
        if (k.length() == 1 && Character.isLetterOrDigit(k.charAt(0))) return Type.KEYSYM.getOrCreate(Character.toUpperCase(k.charAt(0)));
        int code = switch (k) {
            case "space" -> GLFW.GLFW_KEY_SPACE;
            case "left.shift" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            case "left.control" -> GLFW.GLFW_KEY_LEFT_CONTROL;
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "tab" -> GLFW.GLFW_KEY_TAB;
            default -> -1;
        };
        return code == -1 ? null : Type.KEYSYM.getOrCreate(code);
    }
}
