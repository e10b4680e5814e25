package com.prilelor.client.rendering;

import net.minecraft.client.renderer.state.gui.GuiRenderState;

/** Accessor mixed onto GuiGraphicsExtractor for Nebula's custom GUI element path. */
public interface GuiGraphicsExtractorAccess {
    /**
     * The nebula$ prefix keeps this accessor from colliding with the target class's own members.
     */
    GuiRenderState nebula$getGuiRenderState();
}
