// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;

/** Renders an entity; the stand-in draws no model, only decides and extracts the name tag. */
public class EntityRenderer {
    /** The text of the entity's name tag. */
    public Component getNameTag(Entity entity) {
        return entity.getDisplayName();
    }

    /**
     * Name tags show for players and for a custom-named entity under the crosshair, within 64
     * blocks, unless the entity is the camera's or invisible.
     */
    public boolean shouldShowName(Entity entity, double distanceSqr) {
        Minecraft mc = Minecraft.getInstance();
        return entity != mc.player && !entity.isInvisible() && distanceSqr < 64.0 * 64.0
                && (entity instanceof Player || entity.getCustomName() != null && entity == mc.crosshairPickEntity);
    }

    /** Light the entity is drawn with: block light in bits 4-7, sky light in bits 20-23, as the lightmap is indexed. */
    public final int getPackedLightCoords(Entity entity, float partialTick) {
        BlockPos pos = entity.blockPosition();
        return getBlockLightLevel(entity, pos) << 4 | getSkyLightLevel(entity, pos) << 20;
    }

    protected int getBlockLightLevel(Entity entity, BlockPos pos) {
        return Minecraft.getInstance().level.getBrightness(LightLayer.BLOCK, pos);
    }

    protected int getSkyLightLevel(Entity entity, BlockPos pos) {
        return Minecraft.getInstance().level.getBrightness(LightLayer.SKY, pos);
    }
}
