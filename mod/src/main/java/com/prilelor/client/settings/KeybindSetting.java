/*
 * Stores a GLFW key code as an Integer setting and turns it into a short name for display in the
 * interface.
 */
package com.prilelor.client.settings;

import org.lwjgl.glfw.GLFW;

/** A GLFW key code; -1 means unbound. */
public final class KeybindSetting extends Setting<Integer> {

    public KeybindSetting(String name, String description, int key) {
        super(name, description, key);
    }

    public int key() {
        return get();
    }

    /** "None" when unbound, otherwise a short key name such as "R", "F5" or "Right Shift". */
    public String display() {
        int key = get();
        // Tested first: -1 falls in none of the ranges below and would otherwise come out as "Key
        // -1".
        if (key == -1) {
            return "None";
        }
        // GLFW numbers F1 to F25 in one run, so the offset from F1 gives the number: F5 minus F1
        // is 4, plus 1 shows "F5".
        if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F25) {
            return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
        }
        // Keypad digits map the same way by offset from KP_0, so KP_7 shows as "Numpad 7".
        if (key >= GLFW.GLFW_KEY_KP_0 && key <= GLFW.GLFW_KEY_KP_9) {
            return "Numpad " + (key - GLFW.GLFW_KEY_KP_0);
        }
        // Space needs its own case because the printable range in the default branch starts just
        // above its code; any other unmatched code shows as "Key " plus the number.
        return switch (key) {
            case GLFW.GLFW_KEY_SPACE -> "Space";
            case GLFW.GLFW_KEY_ESCAPE -> "Escape";
            case GLFW.GLFW_KEY_ENTER -> "Enter";
            case GLFW.GLFW_KEY_TAB -> "Tab";
            case GLFW.GLFW_KEY_BACKSPACE -> "Backspace";
            case GLFW.GLFW_KEY_INSERT -> "Insert";
            case GLFW.GLFW_KEY_DELETE -> "Delete";
            case GLFW.GLFW_KEY_RIGHT -> "Right";
            case GLFW.GLFW_KEY_LEFT -> "Left";
            case GLFW.GLFW_KEY_DOWN -> "Down";
            case GLFW.GLFW_KEY_UP -> "Up";
            case GLFW.GLFW_KEY_PAGE_UP -> "Page Up";
            case GLFW.GLFW_KEY_PAGE_DOWN -> "Page Down";
            case GLFW.GLFW_KEY_HOME -> "Home";
            case GLFW.GLFW_KEY_END -> "End";
            case GLFW.GLFW_KEY_CAPS_LOCK -> "Caps Lock";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "Left Ctrl";
            case GLFW.GLFW_KEY_LEFT_ALT -> "Left Alt";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "Right Shift";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "Right Ctrl";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "Right Alt";
            // Printable keys use their ASCII code: 'A' is 65, '1' is 49, '[' is 91.
            default -> key > GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_GRAVE_ACCENT
                    ? String.valueOf((char) key) : "Key " + key;
        };
    }
}
