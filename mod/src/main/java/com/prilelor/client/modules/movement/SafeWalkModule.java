package com.prilelor.client.modules.movement;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/** Holds shift while walking near a ledge so the player does not fall. */
public final class SafeWalkModule extends com.prilelor.client.core.Module {

    private final BooleanSetting onlyWhenMoving = addSetting(new BooleanSetting(
            "Only When Moving", "Only engage while walking", true));

    /** Whether this module holds sneak down, so it lets go only of its own press. */
    private boolean engaged;

    public SafeWalkModule() {
        super("Safe Walk", "Prevents walking off ledges", Category.MOVEMENT);
    }

    @Override
    protected void onEnable(Minecraft mc) {
        // Cleared on enable, because disabling does not reset it, so a stale value could otherwise
        // release a key this session never pressed.
        engaged = false;
    }

    @Override
    protected void onDisable(Minecraft mc) {
        if (mc == null || mc.options == null || !engaged) return;
        mc.options.keyShift.setDown(false);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.options == null || mc.player == null || mc.level == null) return;
        boolean nearEdge = false;
        BlockPos below = mc.player.blockPosition().below();
        // The check ahead only runs when the block directly below is air; otherwise nearEdge stays
        // false.
        if (mc.level.getBlockState(below).isAir()) {
            double rad = Math.toRadians(mc.player.getYRot());
            // Offsets two blocks along the facing direction, rounded to whole blocks: yaw 0 gives
            // (0, 2), and yaw 45 gives (-1, 1), since -1.41 and 1.41 round to -1 and 1.
            int dx = (int) Math.round(-Math.sin(rad) * 2.0);
            int dz = (int) Math.round(Math.cos(rad) * 2.0);
            BlockPos ahead = mc.player.blockPosition().offset(dx, -1, dz);
            nearEdge = mc.level.getBlockState(ahead).isAir();
        }
        // 26 = W, 4 = A, 22 = S, 7 = D
        boolean moving = InputConstants.isKeyDown(26)
                || InputConstants.isKeyDown(4)
                || InputConstants.isKeyDown(22)
                || InputConstants.isKeyDown(7);
        boolean engage = nearEdge && (!onlyWhenMoving.get() || moving);
        // Writes the key only when engaging or when releasing its own press, so a sneak held some
        // other way is left alone while the module is idle.
        if (engage || engaged) mc.options.keyShift.setDown(engage);
        engaged = engage;
    }
}
