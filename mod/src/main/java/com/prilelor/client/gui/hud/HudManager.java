/*
 * Keeps the list of HUD elements and hooks a set of overlay callbacks into Fabric's HUD element
 * registry, one per effect module, plus one pass that draws every element. Each module callback
 * first checks ClientManager.isReady() and the module's enabled flag, so nothing is drawn before
 * the client is set up. Full-screen effects are added with addFirst and the rest with addLast, so
 * the vanilla HUD layers sit between them. The vanilla crosshair is wrapped rather than removed,
 * so it still draws whenever the crosshair module declines.
 */
package com.prilelor.client.gui.hud;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.HudEditorScreen;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.ui.Notifications;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Owns the element list and registers the whole overlay onto Fabric's HUD layer.
 *
 * <p>Every frame each visible element is asked to paint itself.
 */
public final class HudManager {
    /**
     * Draw order is insertion order, so an element added later paints over earlier ones.
     */
    private final List<HudElement> elements = new ArrayList<>();

    /**
     * No duplicate check: adding the same element twice makes it draw twice per frame.
     */
    public void add(HudElement element) {
        elements.add(element);
    }

    public List<HudElement> elements() {
        // Read-only view backed by the live list, so callers see later additions but cannot change
        // the list.
        return Collections.unmodifiableList(elements);
    }

    public void register() {
        // addFirst places these callbacks ahead of the vanilla layers, so the effects are drawn
        // beneath the vanilla HUD.
        HudElementRegistry.addFirst(Identifier.fromNamespaceAndPath("nebula", "vignette"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().vignette.isEnabled()) {
                ClientManager.get().modules().vignette.render(g);
            }
        });
        HudElementRegistry.addFirst(Identifier.fromNamespaceAndPath("nebula", "hurt_flash"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().hurtEffects.isEnabled()) {
                ClientManager.get().modules().hurtEffects.renderFlash(g);
            }
        });
        HudElementRegistry.addFirst(Identifier.fromNamespaceAndPath("nebula", "lens_flare"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().lensFlare.isEnabled()) {
                ClientManager.get().modules().lensFlare.render(g);
            }
        });
        HudElementRegistry.addFirst(Identifier.fromNamespaceAndPath("nebula", "portal_tint"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().portalFx.isEnabled()) {
                ClientManager.get().modules().portalFx.renderHud(g);
            }
        });
        HudElementRegistry.addFirst(Identifier.fromNamespaceAndPath("nebula", "void_fog"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().voidFog.isEnabled()) {
                ClientManager.get().modules().voidFog.render(g);
            }
        });
        // addLast places these after the vanilla layers, so they are drawn on top of it.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("nebula", "sprint_fx"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().sprintFx.isEnabled()) {
                ClientManager.get().modules().sprintFx.render(g);
            }
        });
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("nebula", "damage_numbers"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().damageNumbers.isEnabled()) {
                ClientManager.get().modules().damageNumbers.renderHud(g, Theme.current());
            }
        });
        // The element pass is registered between damage numbers and item use, so it covers the
        // former and sits under the latter.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("nebula", "hud"), this::extractRenderState);
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("nebula", "item_use"), (g, delta) -> {
            if (ClientManager.isReady() && ClientManager.get().modules().itemUse.isEnabled()) {
                ClientManager.get().modules().itemUse.render(g, Theme.current());
            }
        });
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, vanilla -> (g, delta) -> {
            // The vanilla crosshair draws only when the client is not ready or the crosshair
            // module's render returns false.
            if (!ClientManager.isReady() || !ClientManager.get().modules().crosshair.render(g)) {
                vanilla.extractRenderState(g, delta);
            }
        });
    }

    private void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        // Elements are skipped while the HUD is hidden, while the HUD editor screen is open, or
        // when there is no player.
        if (mc.gameRenderer.gameRenderState().guiRenderState.isHudHidden
                || mc.gui.screen() instanceof HudEditorScreen || mc.player == null) {
            return;
        }
        Theme theme = Theme.current();
        // Positions come from the GUI-scaled size on every frame, so elements follow window and
        // scale changes.
        int sw = g.guiWidth();
        int sh = g.guiHeight();
        for (HudElement e : elements) {
            if (e.isVisible()) {
                // left and top turn the stored screen fractions into clamped pixel positions.
                e.render(g, theme, e.left(sw), e.top(sh), false);
            }
        }
        Notifications notifications = ClientManager.get().modules().notifications;
        if (notifications.isEnabled()) {
            // Notifications draw after every element and receive the full list, including elements
            // that were not visible this frame.
            notifications.render(g, theme, elements);
        }
    }
}
