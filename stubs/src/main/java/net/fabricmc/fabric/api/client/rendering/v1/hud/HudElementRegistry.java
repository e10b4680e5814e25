// Stand-in for Fabric API: plain state that behaves as the API says; not Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * The ordered list of HUD layers: the vanilla layers first (each calls the matching Hud method), layers added with
 * addFirst before them and addLast after them. The stand-in Hud draws this list in order.
 */
public final class HudElementRegistry {
    private static final List<Entry> LAYERS = new ArrayList<>();

    static {
        vanilla(VanillaHudElements.CROSSHAIR, (g, d) -> Minecraft.getInstance().gui.hud.extractCrosshair(g, d));
        vanilla(VanillaHudElements.HOTBAR, (g, d) -> Minecraft.getInstance().gui.hud.extractHotbar(g, d));
        vanilla(VanillaHudElements.HEALTH_BAR, (g, d) -> Minecraft.getInstance().gui.hud.extractHealth(g, d));
        vanilla(VanillaHudElements.FOOD_BAR, (g, d) -> Minecraft.getInstance().gui.hud.extractFood(g, d));
        vanilla(VanillaHudElements.SCOREBOARD, (g, d) -> Minecraft.getInstance().gui.hud.extractScoreboardSidebar(g, d));
        vanilla(VanillaHudElements.CHAT, (g, d) -> Minecraft.getInstance().gui.hud.extractChat(g, d));
    }

    private HudElementRegistry() {
    }

    private static void vanilla(Identifier id, HudElement element) {
        LAYERS.add(new Entry(id, element, true));
    }

    /** Adds a layer before every vanilla layer (and before earlier addFirst layers' successors). */
    public static void addFirst(Identifier id, HudElement element) {
        int i = 0;
        while (i < LAYERS.size() && !LAYERS.get(i).vanilla) {
            i++;
        }
        LAYERS.add(i, new Entry(id, element, false));
    }

    /** Adds a layer after every other layer. */
    public static void addLast(Identifier id, HudElement element) {
        LAYERS.add(new Entry(id, element, false));
    }

    /** Replaces the layer with this id by what the function makes of it. */
    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        for (int i = 0; i < LAYERS.size(); i++) {
            Entry e = LAYERS.get(i);
            if (e.id.equals(id)) {
                LAYERS.set(i, new Entry(id, replacer.apply(e.element), e.vanilla));
                return;
            }
        }
        throw new IllegalArgumentException("No HUD element " + id);
    }

    /** The layers in drawing order (the stand-in Hud's view). */
    public static List<HudElement> layers() {
        List<HudElement> out = new ArrayList<>();
        for (Entry e : LAYERS) {
            out.add(e.element);
        }
        return out;
    }

    private record Entry(Identifier id, HudElement element, boolean vanilla) {
    }
}
