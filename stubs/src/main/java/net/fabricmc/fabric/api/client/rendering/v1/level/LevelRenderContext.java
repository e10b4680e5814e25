// Stand-in for Fabric API: plain state that behaves as the API says; not Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.renderer.state.level.LevelRenderState;

/** What a level render event listener is handed. */
public interface LevelRenderContext {
    LevelRenderState levelState();
}
