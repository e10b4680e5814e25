// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer.state.level;

/** What the level pass extracted this frame. */
public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
