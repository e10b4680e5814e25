package com.prilelor.client.modules.world;

import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.util.EspContext;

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

    private final SpawnIndicatorModule.Scan scan = new SpawnIndicatorModule.Scan();

    public StructureWaypointsModule() {
        super("Structure Waypoints", "Waypoints at spawners, vaults and portal frames", Category.WORLD);
    }

    @Override
    public void onTick(Minecraft mc) {
        int r = range.get();
        scan.update(mc, 2000, r, -r, r, pos -> label(mc.level.getBlockState(pos)) != null);
    }

    /** "block.minecraft.trial_spawner" gives "Trial Spawner"; null for a block of no listed kind. */
    private static String label(BlockState state) {
        if (state.isAir()) return null;
        String id = state.getBlock().getDescriptionId().toLowerCase();
        for (String kind : KINDS) {
            if (id.contains(kind)) return BiomeDisplayModule.prettify(id.substring(id.lastIndexOf('.') + 1));
        }
        return null;
    }

    @Override
    protected void onDisable(Minecraft mc) {
        scan.clear();
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.player == null || mc.font == null) return;
        EspContext esp = EspContext.create(mc, ctx);
        if (esp == null) return;
        for (BlockPos pos : scan.found) {
            // A block gone since the last scan loses its marker at once.
            String label = label(mc.level.getBlockState(pos));
            if (label != null) VillageFinderModule.marker(ctx, mc, esp, Vec3.atCenterOf(pos), label, color.get());
        }
    }
}
