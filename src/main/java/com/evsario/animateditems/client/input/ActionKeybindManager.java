/*
 * Tracks which action keybind strings from the loaded item definitions are held or newly pressed,
 * and keeps a replaceable set of vanilla key mapping names that other code can query as
 * suppressed. Each tick gathers every non-null action keybind across all definitions, samples it
 * through GLFW and compares it with the previous sample to fill the just-pressed set, so
 * wasJustPressed reflects only the latest tick. A keybind string is one of nine vanilla names read
 * through the player's current bindings, a key.mouse. string parsed to a GLFW button, or a
 * key.keyboard. string parsed to a GLFW key code. An open screen wipes the sample history, so a
 * key still held when the screen closes counts as newly pressed on the next tick.
 */
package com.evsario.animateditems.client.input;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.compat.Keys;
import com.evsario.animateditems.client.compat.Screens;
import com.evsario.animateditems.client.data.AnimatedItemAction;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.loader.AnimatedItemLoader;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Manages keybind state for action behaviors and the set of suppressed vanilla keys.
 *
 * <p>Resolves {@link AnimatedItemAction#keybind} strings into GLFW queries. While a
 * screen is open, no keybind is reported as pressed.</p>
 */
public final class ActionKeybindManager {
    /**
     * Keybinds that went from up to down between the last two tick calls; emptied at the start of
     * every tick.
     */
    private static final Set<String> JUST_PRESSED = new HashSet<>();
    /**
     * Last sampled down state per keybind; a missing entry counts as up, so clearing this map
     * makes any held key register as just pressed on its next sample.
     */
    private static final Map<String, Boolean> PREV_STATE = new HashMap<>();
    /**
     * Vanilla {@link KeyMapping#getName()} values that are currently suppressed.
     */
    private static volatile Set<String> suppressedVanillaNames = Collections.emptySet();

    private ActionKeybindManager() {}

    /**
     * Drops edge-tracking state left over from the previous definitions and logs the distinct
     * keybind strings the new ones use, if any; the next tick rebuilds state from scratch.
     */
    public static void onResourcesLoaded() {
        JUST_PRESSED.clear();
        PREV_STATE.clear();
        Set<String> found = collectAllKeybinds();
        if (!found.isEmpty()) {
            AnimatedItems.LOGGER.info("Keybinds in use: {}", found);
        }
    }

    /**
     * Because JUST_PRESSED is cleared first, a press is reported for exactly one tick. Example: a
     * key up on tick 1 and held on ticks 2 and 3 is just pressed only after tick 2.
     */
    public static void tick(Minecraft mc) {
        JUST_PRESSED.clear();

        // Nothing is sampled while a screen is open, and the history is cleared so stale down
        // states are not carried past the screen.
        if (Screens.isOpen(mc)) {
            PREV_STATE.clear();
            return;
        }

        for (String keybind : collectAllKeybinds()) {
            boolean current = isDown(keybind, mc);
            // Rising edge only: down now, and up or never seen on the previous sample.
            if (current && !PREV_STATE.getOrDefault(keybind, false)) {
                JUST_PRESSED.add(keybind);
            }
            PREV_STATE.put(keybind, current);
        }
    }

    /**
     * Returns whether the key identified by {@code keybind} is currently held down.
     * Supports the named keyboard keys, mouse buttons, and the vanilla movement, jump,
     * sneak, sprint, use and attack bindings. Always false while a screen is open.
     */
    public static boolean isPressed(String keybind) {
        Minecraft mc = Minecraft.getInstance();
        if (Screens.isOpen(mc)) {
            return false;
        }
        // Reads GLFW directly, independent of tick, so it also answers for strings no definition
        // uses.
        return isDown(keybind, mc);
    }

    public static boolean wasJustPressed(String keybind) {
        return JUST_PRESSED.contains(keybind);
    }

    /**
     * Replaces the set of vanilla {@link KeyMapping} names that are suppressed.
     */
    public static void setSuppressedVanillaKeybinds(Set<String> names) {
        // An empty input maps to the shared empty set; anything else is copied so later changes to
        // the caller's set have no effect here.
        suppressedVanillaNames = names.isEmpty() ? Collections.emptySet() : new HashSet<>(names);
    }

    public static boolean isVanillaKeybindSuppressed(String keyMappingName) {
        return suppressedVanillaNames.contains(keyMappingName);
    }

    /**
     * Maps a vanilla keybind name or a GLFW / mouse string (e.g. {@code key.keyboard.w},
     * {@code key.mouse.left}) to vanilla {@link KeyMapping} names that are bound to the same
     * physical key or button. Vanilla keybind names are returned as they are.
     */
    public static Set<String> resolveVanillaNamesFor(String keybind) {
        // The nine vanilla names come back unchanged without consulting the options.
        if (isVanillaKey(keybind)) {
            return Set.of(keybind);
        }
        Set<String> result = new HashSet<>();
        Minecraft mc = Minecraft.getInstance();
        // Without an options object there are no mappings to scan, so the result is empty.
        if (mc.options == null) {
            return result;
        }
        // Collects every mapping bound to the same physical button or key; an unknown suffix or a
        // string with neither prefix yields an empty set.
        if (keybind.startsWith("key.mouse.")) {
            int button = parseMouseButton(keybind);
            if (button == -1) return result;
            for (KeyMapping mapping : mc.options.keyMappings) {
                if (Keys.matchesMouse(mapping, button)) {
                    result.add(mapping.getName());
                }
            }
        } else if (keybind.startsWith("key.keyboard.")) {
            int glfwKey = parseGlfwKey(keybind);
            if (glfwKey == -1) return result;
            for (KeyMapping mapping : mc.options.keyMappings) {
                if (Keys.matchesKey(mapping, glfwKey)) {
                    result.add(mapping.getName());
                }
            }
        }
        return result;
    }

    /**
     * Duplicates across definitions collapse into one entry; definitions whose actions list is
     * null are skipped.
     */
    private static Set<String> collectAllKeybinds() {
        Set<String> result = new HashSet<>();
        for (AnimatedItemDefinition def : AnimatedItemLoader.getAllDefinitions()) {
            if (def.actions == null) {
                continue;
            }
            for (AnimatedItemAction action : def.actions) {
                if (action.keybind != null) {
                    result.add(action.keybind);
                }
            }
        }
        return result;
    }

    /**
     * A string that is not a vanilla name and lacks the mouse prefix falls to parseGlfwKey, which
     * returns -1 for anything without the keyboard prefix, so it reads as up.
     */
    private static boolean isDown(String keybind, Minecraft mc) {
        long window = Keys.window(mc);
        if (isVanillaKey(keybind)) {
            return isVanillaKeyDown(keybind, mc, window);
        }
        if (keybind.startsWith("key.mouse.")) {
            int button = parseMouseButton(keybind);
            return button != -1 && GLFW.glfwGetMouseButton(window, button) == GLFW.GLFW_PRESS;
        }
        int glfwKey = parseGlfwKey(keybind);
        return glfwKey != -1 && GLFW.glfwGetKey(window, glfwKey) == GLFW.GLFW_PRESS;
    }

    private static boolean isVanillaKey(String keybind) {
        return switch (keybind) {
            case "key.use", "key.attack",
                 "key.forward", "key.back", "key.left", "key.right",
                 "key.jump", "key.sneak", "key.sprint" -> true;
            default -> false;
        };
    }

    /**
     * Follows the player's rebinding: if key.jump is bound to a mouse button, the mouse button
     * state is read instead of a keyboard key.
     */
    private static boolean isVanillaKeyDown(String keybind, Minecraft mc, long window) {
        KeyMapping mapping = switch (keybind) {
            case "key.use" -> mc.options.keyUse;
            case "key.attack" -> mc.options.keyAttack;
            case "key.forward" -> mc.options.keyUp;
            case "key.back" -> mc.options.keyDown;
            case "key.left" -> mc.options.keyLeft;
            case "key.right" -> mc.options.keyRight;
            case "key.jump" -> mc.options.keyJump;
            case "key.sneak" -> mc.options.keyShift;
            case "key.sprint" -> mc.options.keySprint;
            default -> null;
        };
        if (mapping == null) return false;
        InputConstants.Key key = Keys.boundKey(mapping);
        if (key.getType() == InputConstants.Type.MOUSE) {
            return GLFW.glfwGetMouseButton(window, key.getValue()) == GLFW.GLFW_PRESS;
        }
        // A key value of -1 is not passed to glfwGetKey and reads as up.
        return key.getValue() != -1 && GLFW.glfwGetKey(window, key.getValue()) == GLFW.GLFW_PRESS;
    }

    /**
     * The suffix is case-insensitive; left, right and middle are aliases for buttons 1 to 3, and
     * anything else gives -1.
     */
    private static int parseMouseButton(String keybind) {
        if (!keybind.startsWith("key.mouse.")) return -1;
        return switch (keybind.substring("key.mouse.".length()).toLowerCase(Locale.ROOT)) {
            case "left", "button_1" -> GLFW.GLFW_MOUSE_BUTTON_1;
            case "right", "button_2" -> GLFW.GLFW_MOUSE_BUTTON_2;
            case "middle", "button_3" -> GLFW.GLFW_MOUSE_BUTTON_3;
            case "button_4" -> GLFW.GLFW_MOUSE_BUTTON_4;
            case "button_5" -> GLFW.GLFW_MOUSE_BUTTON_5;
            case "button_6" -> GLFW.GLFW_MOUSE_BUTTON_6;
            case "button_7" -> GLFW.GLFW_MOUSE_BUTTON_7;
            case "button_8" -> GLFW.GLFW_MOUSE_BUTTON_8;
            default -> -1;
        };
    }

    /**
     * The suffix is upper-cased, so key.keyboard.w and key.keyboard.W both give GLFW_KEY_A + 22,
     * and key.keyboard.7 gives GLFW_KEY_0 + 7.
     */
    private static int parseGlfwKey(String keybind) {
        if (!keybind.startsWith("key.keyboard.")) return -1;
        String name = keybind.substring("key.keyboard.".length()).toUpperCase(Locale.ROOT);

        if (name.length() == 1 && name.charAt(0) >= 'A' && name.charAt(0) <= 'Z') {
            return GLFW.GLFW_KEY_A + (name.charAt(0) - 'A');
        }
        if (name.length() == 1 && name.charAt(0) >= '0' && name.charAt(0) <= '9') {
            return GLFW.GLFW_KEY_0 + (name.charAt(0) - '0');
        }
        // Only F1 to F12 match; F10 gives GLFW_KEY_F1 + 10 - 1, that is GLFW_KEY_F1 + 9.
        if (name.matches("F([1-9]|1[0-2])")) {
            return GLFW.GLFW_KEY_F1 + Integer.parseInt(name.substring(1)) - 1;
        }

        // Named keys accept underscore or dot spellings for multi-word names; any other name gives
        // -1.
        return switch (name) {
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "LSHIFT", "LEFT_SHIFT", "LEFT.SHIFT" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            case "RSHIFT", "RIGHT_SHIFT", "RIGHT.SHIFT" -> GLFW.GLFW_KEY_RIGHT_SHIFT;
            case "LCTRL", "LEFT_CONTROL", "LEFT.CONTROL" -> GLFW.GLFW_KEY_LEFT_CONTROL;
            case "RCTRL", "RIGHT_CONTROL", "RIGHT.CONTROL" -> GLFW.GLFW_KEY_RIGHT_CONTROL;
            case "LALT", "LEFT_ALT", "LEFT.ALT" -> GLFW.GLFW_KEY_LEFT_ALT;
            case "RALT", "RIGHT_ALT", "RIGHT.ALT" -> GLFW.GLFW_KEY_RIGHT_ALT;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "INSERT" -> GLFW.GLFW_KEY_INSERT;
            case "DELETE" -> GLFW.GLFW_KEY_DELETE;
            case "HOME" -> GLFW.GLFW_KEY_HOME;
            case "END" -> GLFW.GLFW_KEY_END;
            case "PAGE_UP", "PAGE.UP" -> GLFW.GLFW_KEY_PAGE_UP;
            case "PAGE_DOWN", "PAGE.DOWN" -> GLFW.GLFW_KEY_PAGE_DOWN;
            case "GRAVE", "GRAVE_ACCENT", "GRAVE.ACCENT" -> GLFW.GLFW_KEY_GRAVE_ACCENT;
            case "MINUS" -> GLFW.GLFW_KEY_MINUS;
            case "EQUAL" -> GLFW.GLFW_KEY_EQUAL;
            case "LEFT_BRACKET", "LEFT.BRACKET" -> GLFW.GLFW_KEY_LEFT_BRACKET;
            case "RIGHT_BRACKET", "RIGHT.BRACKET" -> GLFW.GLFW_KEY_RIGHT_BRACKET;
            case "BACKSLASH" -> GLFW.GLFW_KEY_BACKSLASH;
            case "SEMICOLON" -> GLFW.GLFW_KEY_SEMICOLON;
            case "APOSTROPHE" -> GLFW.GLFW_KEY_APOSTROPHE;
            case "COMMA" -> GLFW.GLFW_KEY_COMMA;
            case "PERIOD" -> GLFW.GLFW_KEY_PERIOD;
            case "SLASH" -> GLFW.GLFW_KEY_SLASH;
            default -> -1;
        };
    }
}
