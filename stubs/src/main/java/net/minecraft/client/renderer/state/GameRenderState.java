// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer.state;

import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;

/** The frame's extracted state: the level's and the GUI's (a new GUI state each frame). */
public class GameRenderState {
    public final LevelRenderState levelRenderState = new LevelRenderState();
    public GuiRenderState guiRenderState = new GuiRenderState();
}
