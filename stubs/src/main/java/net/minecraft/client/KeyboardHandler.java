// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Console;

/** Routes key events: to the open screen, else to the key mappings. Action 1 press, 0 release, 2 repeat. */
public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int action, KeyEvent event) {
        if (window != minecraft.getWindow().handle()) {
            return;
        }
        InputConstants.Key key = InputConstants.Type.KEYBOARD.getOrCreate(event.key());
        Screen screen = minecraft.gui.screen();
        if (action == 0) {
            KeyMapping.set(key, false);
            if (screen != null) {
                screen.keyReleased(event);
            }
        } else if (screen != null) {
            screen.keyPressed(event);
        } else if (action == 1) {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
    }

    /** The system clipboard: the stand-in prints what it is given. */
    public void setClipboard(String text) {
        Console.print("clipboard", text);
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (window == minecraft.getWindow().handle() && screen != null) {
            screen.charTyped(event);
        }
    }
}
