// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer.state.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** What the GUI extraction of one frame produced, drawn after extraction. */
public class GuiRenderState {
    public boolean isHudHidden;
    private final List<GuiElementRenderState> elements = new ArrayList<>();

    public void addGuiElement(GuiElementRenderState element) {
        elements.add(element);
    }

    /** Visits the elements in the order they were added. */
    public void forEachElement(Consumer<GuiElementRenderState> action) {
        elements.forEach(action);
    }
}
