// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/** The in-game HUD; draws the layers of Fabric's HudElementRegistry in order. */
public class Hud {
    private final Minecraft minecraft;
    private final ChatComponent chat;
    private boolean hidden;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent getChat() {
        return chat;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (HudElement layer : HudElementRegistry.layers()) {
            layer.extractRenderState(graphics, delta);
        }
    }

    /** A plus in the middle of the screen, in first person. */
    public void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        if (minecraft.player == null || !minecraft.options.getCameraType().isFirstPerson()) {
            return;
        }
        int cx = graphics.guiWidth() / 2;
        int cy = graphics.guiHeight() / 2;
        // The game draws a crosshair sprite here; this stub records two white fills forming a
        // plus.
        graphics.fill(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        graphics.fill(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }

    /** The nine hotbar slots with their items; the selected one framed. */
    public void extractHotbar(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Player player = minecraft.player;
        if (player == null) {
            return;
        }
        int x0 = graphics.guiWidth() / 2 - 91;
        int y0 = graphics.guiHeight() - 22;
        // The game draws the hotbar and selection sprites; this stub records a translucent fill
        // and a white outline instead.
        graphics.fill(x0, y0, x0 + 182, y0 + 22, 0x80000000);
        int sel = player.getInventory().getSelectedSlot();
        graphics.outline(x0 + sel * 20, y0, x0 + sel * 20 + 22, y0 + 22, 0xFFFFFFFF);
        for (int i = 0; i < 9; i++) {
            graphics.item(player.getInventory().getItem(i), x0 + 3 + i * 20, y0 + 3);
        }
    }

    /** One heart sprite per two health points, above the hotbar's left half. */
    public void extractHealth(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        if (minecraft.player == null || minecraft.player.isCreative()) {
            return;
        }
        // Unlike the game, no half hearts or empty containers: health 7 gives ceil(3.5) = 4 full
        // hearts.
        int hearts = (int) Math.ceil(minecraft.player.getHealth() / 2.0F);
        for (int i = 0; i < hearts; i++) {
            graphics.blit(Identifier.withDefaultNamespace("hud/heart/full"), graphics.guiWidth() / 2 - 91 + i * 8, graphics.guiHeight() - 39, 9, 9);
        }
    }

    /** One food sprite per two food points, above the hotbar's right half. */
    public void extractFood(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        if (minecraft.player == null || minecraft.player.isCreative()) {
            return;
        }
        // Also no half icons: food level 7 gives (7 + 1) / 2 = 4 full icons.
        int food = (minecraft.player.getFoodData().getFoodLevel() + 1) / 2;
        for (int i = 0; i < food; i++) {
            graphics.blit(Identifier.withDefaultNamespace("hud/food_full"), graphics.guiWidth() / 2 + 82 - i * 8, graphics.guiHeight() - 39, 9, 9);
        }
    }

    /** The sidebar objective at the right edge: title on a darker band, then names and red scores, highest first. */
    public void extractScoreboardSidebar(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        ClientLevel level = minecraft.level;
        if (level == null || level.sidebarTitle == null) {
            return;
        }
        List<Map.Entry<String, Integer>> lines = new ArrayList<>(level.sidebarScores.entrySet());
        // Equal scores keep the map's iteration order here and every entry is listed, unlike the
        // game, which breaks ties by name and shows at most 15.
        lines.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        Font font = minecraft.font;
        int width = font.width(level.sidebarTitle);
        for (Map.Entry<String, Integer> line : lines) {
            width = Math.max(width, font.width(line.getKey() + ": " + line.getValue()));
        }
        int right = graphics.guiWidth() - 1;
        int left = right - width - 4;
        int bottom = graphics.guiHeight() / 2 + lines.size() * 9 / 3;
        int top = bottom - lines.size() * 9;
        graphics.fill(left, top - 10, right, top - 1, 0x66000000);
        graphics.fill(left, top - 1, right, bottom, 0x4C000000);
        graphics.text(font, level.sidebarTitle, left + 2 + (width - font.width(level.sidebarTitle)) / 2, top - 9, 0xFFFFFFFF);
        for (int i = 0; i < lines.size(); i++) {
            String score = String.valueOf(lines.get(i).getValue());
            graphics.text(font, lines.get(i).getKey(), left + 2, top + i * 9, 0xFFFFFFFF);
            graphics.text(font, score, right - 2 - font.width(score), top + i * 9, 0xFFFF5555);
        }
    }

    public void extractChat(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        chat.extractRenderState(graphics, graphics.guiHeight() - 40);
    }
}
