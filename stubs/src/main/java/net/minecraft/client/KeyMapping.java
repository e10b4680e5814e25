// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A named key binding; every mapping registers itself when constructed, as the game does, and key presses find
 * mappings through an index by key that only {@link #resetMapping()} rebuilds after a {@link #setKey}.
 */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
    private final String name;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
        MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    /** A press of this key: counts one click on every mapping bound to it. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping m : MAP.getOrDefault(key, List.of())) {
            m.clickCount++;
        }
    }

    /** Sets the held state of every mapping bound to this key. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping m : MAP.getOrDefault(key, List.of())) {
            m.setDown(down);
        }
    }

    /** Rebuilds the index by key after keys changed. */
    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping m : ALL) {
            MAP.computeIfAbsent(m.key, k -> new ArrayList<>()).add(m);
        }
    }

    public String getName() {
        return name;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isUnbound() {
        return key == InputConstants.UNKNOWN;
    }

    public boolean matches(net.minecraft.client.input.KeyEvent event) {
        return key.getType() == InputConstants.Type.KEYBOARD && key.getValue() == event.key();
    }

    /** The bound key's name (SDL scancode names for letters, digits and common keys). */
    public Component getTranslatedKeyMessage() {
        int v = key.getValue();
        String s;
        if (key.getType() == InputConstants.Type.MOUSE) {
            s = "Button " + v;
        } else if (v < 0) {
            s = "Not Bound";
        } else if (v >= 4 && v <= 29) {
            s = String.valueOf((char) ('A' + v - 4));
        } else if (v >= 30 && v <= 39) {
            s = String.valueOf((v - 29) % 10);
        } else {
            s = switch (v) {
                case 40 -> "Enter";
                case 41 -> "Escape";
                case 42 -> "Backspace";
                case 43 -> "Tab";
                case 44 -> "Space";
                case 224 -> "Left Control";
                case 225 -> "Left Shift";
                case 226 -> "Left Alt";
                case 228 -> "Right Control";
                case 229 -> "Right Shift";
                case 230 -> "Right Alt";
                default -> "Key " + v;
            };
        }
        return Component.literal(s);
    }

    /** A key binding category. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
