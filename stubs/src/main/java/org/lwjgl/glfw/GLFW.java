// Stand-in for LWJGL's GLFW: the keyboard and mouse state, with GLFW's key codes.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public final class GLFW {
    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1;
    public static final int GLFW_MOUSE_BUTTON_1 = 0, GLFW_MOUSE_BUTTON_2 = 1, GLFW_MOUSE_BUTTON_3 = 2, GLFW_MOUSE_BUTTON_4 = 3,
            GLFW_MOUSE_BUTTON_5 = 4, GLFW_MOUSE_BUTTON_6 = 5, GLFW_MOUSE_BUTTON_7 = 6, GLFW_MOUSE_BUTTON_8 = 7;
    public static final int GLFW_MOUSE_BUTTON_LEFT = 0, GLFW_MOUSE_BUTTON_RIGHT = 1, GLFW_MOUSE_BUTTON_MIDDLE = 2;
    public static final int GLFW_KEY_SPACE = 32, GLFW_KEY_APOSTROPHE = 39, GLFW_KEY_COMMA = 44, GLFW_KEY_MINUS = 45,
            GLFW_KEY_PERIOD = 46, GLFW_KEY_SLASH = 47, GLFW_KEY_0 = 48, GLFW_KEY_SEMICOLON = 59, GLFW_KEY_EQUAL = 61,
            GLFW_KEY_A = 65, GLFW_KEY_D = 68, GLFW_KEY_S = 83, GLFW_KEY_W = 87,
            GLFW_KEY_LEFT_BRACKET = 91, GLFW_KEY_BACKSLASH = 92, GLFW_KEY_RIGHT_BRACKET = 93, GLFW_KEY_GRAVE_ACCENT = 96,
            GLFW_KEY_ESCAPE = 256, GLFW_KEY_ENTER = 257, GLFW_KEY_TAB = 258, GLFW_KEY_INSERT = 260, GLFW_KEY_DELETE = 261,
            GLFW_KEY_RIGHT = 262, GLFW_KEY_LEFT = 263, GLFW_KEY_DOWN = 264, GLFW_KEY_UP = 265, GLFW_KEY_PAGE_UP = 266,
            GLFW_KEY_PAGE_DOWN = 267, GLFW_KEY_HOME = 268, GLFW_KEY_END = 269, GLFW_KEY_F1 = 290,
            GLFW_KEY_LEFT_SHIFT = 340, GLFW_KEY_LEFT_CONTROL = 341, GLFW_KEY_LEFT_ALT = 342,
            GLFW_KEY_RIGHT_SHIFT = 344, GLFW_KEY_RIGHT_CONTROL = 345, GLFW_KEY_RIGHT_ALT = 346;

    private static final Set<Integer> KEYS = new HashSet<>();
    private static final Set<Integer> BUTTONS = new HashSet<>();

    private GLFW() {}

    /**
     * The window handle is ignored; every window shares one set of pressed keys and buttons.
     */
    public static int glfwGetKey(long window, int key) { return KEYS.contains(key) ? GLFW_PRESS : GLFW_RELEASE; }

    public static int glfwGetMouseButton(long window, int button) { return BUTTONS.contains(button) ? GLFW_PRESS : GLFW_RELEASE; }

    /**
     * Returns the key code itself; GLFW returns the platform-specific scancode, or -1 when the key
     * has none.
     */
    public static int glfwGetKeyScancode(int key) { return key; }

    /** The stand-in client presses or releases a key. */
    public static void setKey(int key, boolean down) {
        if (down) KEYS.add(key); else KEYS.remove(key);
    }

    /** The stand-in client presses or releases a mouse button. */
    public static void setMouseButton(int button, boolean down) {
        if (down) BUTTONS.add(button); else BUTTONS.remove(button);
    }
}
