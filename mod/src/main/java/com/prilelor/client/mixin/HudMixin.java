/*
 * Hooks vanilla HUD extraction in four places. It runs the client HudRenderer after the HUD is
 * built, can cancel the vanilla crosshair, can draw a styled backdrop before the scoreboard
 * sidebar, and can suppress the sidebar's own fill calls. Each hook looks up its module by name on
 * every call. When the manager or module is missing or disabled, each hook falls back to vanilla
 * behaviour.
 */
package com.prilelor.client.mixin;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.modules.visual.CustomCrosshairModule;
import com.prilelor.client.modules.visual.ScoreboardModule;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class HudMixin {
    /**
     * TAIL runs after vanilla has extracted everything, so client HUD elements draw on top.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void nebula$extractHud(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker, CallbackInfo ci) {
        if (NebulaClient.hud() != null) {
            // Game-time delta ticks drive HudRenderer's animation progress.
            NebulaClient.hud().render(extractor, Minecraft.getInstance(), deltaTracker.getGameTimeDeltaTicks());
        }
    }

    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void nebula$crosshair(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker, CallbackInfo ci) {
        ModuleManager modules = NebulaClient.modules();
        // Cancelling at HEAD skips the whole vanilla crosshair, and only when the module is
        // enabled and set to hide it.
        if (modules != null && modules.get("Custom Crosshair") instanceof CustomCrosshairModule crosshair && crosshair.isEnabled() && crosshair.hideVanilla()) {
            ci.cancel();
        }
    }

    /** HEAD draws the backdrop before the sidebar, so it sits behind it. */
    @Inject(method = "extractScoreboardSidebar", at = @At("HEAD"))
    private void nebula$scoreboard(GuiGraphicsExtractor extractor, DeltaTracker deltaTracker, CallbackInfo ci) {
        ModuleManager modules = NebulaClient.modules();
        if (modules == null || !(modules.get("Scoreboard Styling") instanceof ScoreboardModule scoreboard) || !scoreboard.isEnabled() || !scoreboard.backdrop()) {
            return;
        }

        int w = extractor.guiWidth();
        int h = extractor.guiHeight();
        int right = w - 8;
        int top = 12;
        // A 190 px wide box ending 8 px from the right edge. Its bottom is whichever is higher on
        // screen: top + 180 or 80 px above the screen bottom. For example, with h = 240 the bottom
        // is min(160, 192) = 160.
        extractor.fill(right - 190, top, right, Math.min(h - 80, top + 180), 0x8A12121E);
        // A 3 px accent stripe along the backdrop's left edge.
        extractor.fill(right - 190, top, right - 187, Math.min(h - 80, top + 180), scoreboard.accent());
    }

    /** With "Hide Vanilla Background" the sidebar's own dark box is not drawn; its text still is. */
    @Redirect(method = "extractScoreboardSidebar", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;fill(IIIII)V"))
    private void nebula$sidebarBackground(GuiGraphicsExtractor extractor, int x1, int y1, int x2, int y2, int argb) {
        // The redirect covers every fill(IIIII) call inside extractScoreboardSidebar, so hiding
        // drops all of them. When hiding is off, the call is forwarded with its arguments
        // unchanged.
        ModuleManager modules = NebulaClient.modules();
        if (modules == null || !(modules.get("Scoreboard Styling") instanceof ScoreboardModule scoreboard) || !scoreboard.isEnabled() || !scoreboard.hideVanilla()) {
            extractor.fill(x1, y1, x2, y2, argb);
        }
    }
}
