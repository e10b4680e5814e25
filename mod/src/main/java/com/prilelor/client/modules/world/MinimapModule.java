package com.prilelor.client.modules.world;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.modules.hud.HudModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

/**
 * Small north-up map of the blocks around the player, two pixels per block, with dots for nearby
 * living entities: players blue, hostile mobs red, other mobs yellow. Terrain is resampled twice
 * a second.
 */
public final class MinimapModule extends HudModule {
    private static final int BLOCK_PX = 2;

    private final IntSetting radius = addSetting(new IntSetting("Radius", "Blocks shown around the player", 24, 8, 48));
    private final BooleanSetting entities = addSetting(new BooleanSetting("Entities", "Show entity dots", true));

    private final WorldMapModule.Terrain terrain = new WorldMapModule.Terrain();

    public MinimapModule() {
        super("Minimap", "Small top-down map with entity dots", Category.WORLD, 12, 2940);
    }

    @Override
    public void onTick(Minecraft mc) {
        terrain.update(mc, radius.get() * 2 + 1, 1, 500);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        terrain.clear();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.level == null) return;
        int x = px();
        int y = py();
        // Uses the size of the last sample, so a radius change applies with the next resample.
        int n = terrain.cells == 0 ? radius.get() * 2 + 1 : terrain.cells;
        int size = n * BLOCK_PX;
        ctx.fill(x - 2, y - 2, x + size + 2, y + size + 2, 0xC0101018);
        terrain.draw(ctx, x, y, BLOCK_PX);
        int half = n / 2;
        if (entities.get()) {
            for (Entity entity : mc.level.entitiesForRendering()) {
                if (!(entity instanceof LivingEntity living) || living == mc.player || !living.isAlive()) continue;
                // Whole-block offsets from the player's block, east to the right and south down.
                int dx = (int) Math.floor(living.getX()) - mc.player.blockPosition().getX();
                int dz = (int) Math.floor(living.getZ()) - mc.player.blockPosition().getZ();
                if (Math.abs(dx) > half || Math.abs(dz) > half) continue;
                int ex = x + (dx + half) * BLOCK_PX;
                int ez = y + (dz + half) * BLOCK_PX;
                int dot = living instanceof Player ? 0xFF44CCFF : living instanceof Monster ? 0xFFFF5555 : 0xFFFFDD55;
                ctx.fill(ex - 1, ez - 1, ex + BLOCK_PX + 1, ez + BLOCK_PX + 1, dot);
            }
        }
        ctx.fill(x + half * BLOCK_PX - 1, y + half * BLOCK_PX - 1, x + (half + 1) * BLOCK_PX + 1, y + (half + 1) * BLOCK_PX + 1, 0xFFFFFFFF);
        ctx.outline(x - 1, y - 1, x + size + 1, y + size + 1, color.get());
    }
}
