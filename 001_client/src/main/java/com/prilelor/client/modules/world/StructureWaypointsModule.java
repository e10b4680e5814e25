package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;
import com.prilelor.client.util.EspRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Automatic waypoints at blocks that only structures contain: spawners (dungeons, mineshafts,
 * trial chambers), vaults and end portal frames (strongholds). Rescans a cube around the player
 * every two seconds and draws a marker with name and distance at each match.
 */
public final class StructureWaypointsModule extends com.prilelor.client.core.Module {
    /** Description id fragments; "spawner" covers trial spawners too. */
    private static final String[] KINDS = {"spawner", "vault", "end_portal_frame"};

    private final IntSetting range = addSetting(new IntSetting("Range", "Search radius in blocks", 24, 8, 48));
    private final ColorSetting color = addSetting(new ColorSetting("Color", "Waypoint colour", 0xFFDD77FF));

    private final List<BlockPos> cache = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private long lastScan;

    public StructureWaypointsModule() {
        super("Structure Waypoints", "Waypoints at spawners, vaults and portal frames", Category.WORLD);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.level == null || mc.player == null) return;
        long now = System.currentTimeMillis();
        if (now - lastScan < 2000) return;
        lastScan = now;
        cache.clear();
        names.clear();
        BlockPos center = mc.player.blockPosition();
        int r = range.get();
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState state = mc.level.getBlockState(pos);
                    if (state.isAir()) continue;
                    String id = state.getBlock().getDescriptionId().toLowerCase();
                    for (String kind : KINDS) {
                        if (id.contains(kind)) {
                            cache.add(pos);
                            // "block.minecraft.trial_spawner" shows as "Trial Spawner".
                            names.add(BiomeDisplayModule.prettify(id.substring(id.lastIndexOf('.') + 1)));
                            break;
                        }
                    }
                }
    }

    @Override
    protected void onDisable(Minecraft mc) {
        cache.clear();
        names.clear();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (int i = 0; i < cache.size(); i++) {
            Vec3 at = Vec3.atCenterOf(cache.get(i));
            EspRenderer.ScreenPos p = EspRenderer.project(at, esp.camera, esp.matrix, esp.width, esp.height);
            if (p == null) continue;
            int sx = (int) p.x();
            int sy = (int) p.y();
            ctx.fill(sx - 3, sy - 3, sx + 3, sy + 3, color.get());
            ctx.text(mc.font, String.format("%s %.0fm", names.get(i), at.distanceTo(mc.player.getEyePosition())),
                    sx + 6, sy - 4, color.get());
        }
    }
}
