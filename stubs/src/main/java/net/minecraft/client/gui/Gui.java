// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Console;

/** The GUI state: the open screen, the loading overlay and the HUD. */
public class Gui {
    public final Hud hud;
    private final Minecraft minecraft;
    private Screen screen;
    private Overlay overlay;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.hud = new Hud(minecraft);
    }

    public Screen screen() {
        return screen;
    }

    public Overlay overlay() {
        return overlay;
    }

    /** Closes the open screen (calling its {@code removed()}) and opens this one (or none). */
    public void setScreen(Screen next) {
        Screen old = screen;
        if (old != null) {
            old.removed();
        }
        screen = next;
        if (next != null) {
            Console.print("screen", "open " + next.getClass().getSimpleName());
            next.init(minecraft, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        } else if (old != null) {
            Console.print("screen", "close");
        }
    }
}
