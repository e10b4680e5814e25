/*
 * Injects into GuiGraphicsExtractor so that each scissor push and pop is also reported to
 * GuiScissorTracker, keyed by the extractor instance. It also adds an accessor for the GUI render
 * state. Both hooks run at TAIL, after the original method has done its own scissor work.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.rendering.GuiGraphicsExtractorAccess;
import com.prilelor.client.rendering.GuiScissorTracker;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the scissor push/pop calls so {@link GuiScissorTracker} can mirror
 * the enclosing clip rectangle, and exposes the GUI render state.
 */
@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin implements GuiGraphicsExtractorAccess {

    @Override
    @Accessor("guiRenderState")
    public abstract GuiRenderState nebula$getGuiRenderState();

    @Inject(method = "enableScissor", at = @At("TAIL"))
    private void nebula$pushScissor(int x1, int y1, int x2, int y2, CallbackInfo ci) {
        // The double cast through Object is needed because, at compile time, the mixin class is
        // not a GuiGraphicsExtractor.
        GuiScissorTracker.push((GuiGraphicsExtractor) (Object) this, x1, y1, x2, y2);
    }

    @Inject(method = "disableScissor", at = @At("TAIL"))
    private void nebula$popScissor(CallbackInfo ci) {
        GuiScissorTracker.pop((GuiGraphicsExtractor) (Object) this);
    }
}
