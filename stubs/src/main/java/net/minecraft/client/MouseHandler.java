// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

/** Mouse state and routing: to the open screen, else to the key mappings. Buttons pass through as numbered. */
public class MouseHandler {
    private final Minecraft minecraft;
    private final Set<Integer> pressed = new HashSet<>();
    private double xpos;
    private double ypos;
    private MouseButtonInfo dragging;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onButton(long window, MouseButtonInfo info, int action) {
        if (window != minecraft.getWindow().handle()) {
            return;
        }
        boolean press = action == 1;
        if (press) {
            pressed.add(info.button());
        } else {
            pressed.remove(info.button());
        }
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(guiX(), guiY(), info);
            if (press) {
                dragging = info;
                screen.mouseClicked(event, false);
            } else {
                dragging = null;
                screen.mouseReleased(event);
            }
        } else {
            InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(info.button());
            KeyMapping.set(key, press);
            if (press) {
                KeyMapping.click(key);
            }
        }
    }

    /** The pointer moved to window pixel (x, y); with a button held over a screen this is a drag. */
    public void onMove(long window, double x, double y) {
        if (window != minecraft.getWindow().handle()) {
            return;
        }
        double scale = minecraft.getWindow().getGuiScale();
        double dx = (x - xpos) / scale;
        double dy = (y - ypos) / scale;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.gui.screen();
        if (screen != null && dragging != null) {
            screen.mouseDragged(new MouseButtonEvent(guiX(), guiY(), dragging), dx, dy);
        }
    }

    /** A wheel turn: to the open screen, else it moves the hotbar selection. */
    public void onScroll(long window, double horizontal, double vertical) {
        if (window != minecraft.getWindow().handle()) {
            return;
        }
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(guiX(), guiY(), horizontal, vertical);
        } else if (minecraft.player != null && vertical != 0) {
            var inv = minecraft.player.getInventory();
            inv.setSelectedSlot(Math.floorMod(inv.getSelectedSlot() - (int) Math.signum(vertical), 9));
        }
    }

    public boolean isLeftPressed() {
        return pressed.contains(1);
    }

    public boolean isRightPressed() {
        return pressed.contains(3);
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    private double guiX() {
        return xpos / minecraft.getWindow().getGuiScale();
    }

    private double guiY() {
        return ypos / minecraft.getWindow().getGuiScale();
    }
}
