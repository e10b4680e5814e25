/*
 * Shows the biome at the player's block as a HUD line, turning the biome's registry path into
 * title-cased words.
 */
package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Name of the biome at the player's position. */
public final class BiomeDisplayModule extends HudModule {
    public BiomeDisplayModule() {
        super("Biome Display", "Biome at the player's position", Category.WORLD, 12, 1410);
    }

    /** Title-cases a registry path: "snowy_taiga" becomes "Snowy Taiga". */
    static String prettify(String path) {
        StringBuilder out = new StringBuilder();
        // Empty pieces from leading, doubled or trailing underscores are skipped, so "_a__b_"
        // gives "A B" and an empty path gives an empty string.
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            // Only the first letter of each word changes; the rest keeps its case.
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        // Draws nothing until a player, a level and a font all exist.
        if (mc.player == null || mc.level == null || mc.font == null) return;
        // A biome without a registry key shows as "Unknown".
        String biome = mc.level.getBiome(mc.player.blockPosition()).unwrapKey()
                .map(key -> prettify(key.identifier().getPath()))
                .orElse("Unknown");
        drawLine(ctx, mc.font, px(), py(), "Biome: " + biome);
    }
}
