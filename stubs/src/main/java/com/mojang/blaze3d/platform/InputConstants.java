// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Key codes and the keyboard state: codes are passed through as typed (the game's own mappings use SDL scancodes). */
public final class InputConstants {
    public static final int KEY_ESCAPE = 41;
    public static final Key UNKNOWN = Type.KEYBOARD.getOrCreate(-1);
    private static final Set<Integer> HELD = new HashSet<>();

    private InputConstants() {
    }

    /** Whether the key is held down now. */
    public static boolean isKeyDown(int key) {
        return HELD.contains(key);
    }

    /** The loop's view of the keyboard: marks a key held or released. */
    public static void setKeyDown(int key, boolean down) {
        if (down) {
            HELD.add(key);
        } else {
            HELD.remove(key);
        }
    }

    /** Input device kinds. */
    public enum Type {
        KEYBOARD, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    /** A key or mouse button. */
    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value < 0 ? "NONE" : type == Type.MOUSE ? "Button " + value : "Key " + value;
        }
    }
}
