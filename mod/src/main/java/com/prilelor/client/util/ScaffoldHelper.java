package com.prilelor.client.util;

import com.prilelor.client.core.AutomationGate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Shared block placement for the Scaffold modules. */
public final class ScaffoldHelper {

    private ScaffoldHelper() {
    }

    /**
     * Places a hotbar block into the empty spot under the player by clicking the face of a
     * non-air neighbour (below first, then the four sides) through the game mode, as a right
     * click would. Selects the first hotbar block when the held item is not one. Obeys
     * {@link AutomationGate} as every other automation does, since neither Scaffold module checks
     * it. Returns whether a placement was sent.
     */
    public static boolean placeUnder(Minecraft mc) {
        if (!AutomationGate.allowed(mc)) {
            return false;
        }
        BlockPos target = mc.player.blockPosition().below();
        if (!mc.level.getBlockState(target).isAir()) {
            return false;
        }
        Inventory inventory = mc.player.getInventory();
        int slot = inventory.getSelectedSlot();
        if (!(inventory.getItem(slot).getItem() instanceof BlockItem)) {
            slot = -1;
            for (int i = 0; i < 9; i++) {
                if (inventory.getItem(i).getItem() instanceof BlockItem) {
                    slot = i;
                    break;
                }
            }
            if (slot < 0) {
                return false;
            }
        }
        for (Direction side : Direction.values()) {
            if (side == Direction.UP) {
                continue;
            }
            BlockPos neighbour = target.relative(side);
            if (mc.level.getBlockState(neighbour).isAir()) {
                continue;
            }
            inventory.setSelectedSlot(slot);
            // The clicked face is the neighbour's face towards the target; the hit point is the
            // centre of that face.
            Vec3 hit = Vec3.atCenterOf(target).add(side.getStepX() * 0.5, side.getStepY() * 0.5, side.getStepZ() * 0.5);
            mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(hit, side.getOpposite(), neighbour, false));
            return true;
        }
        return false;
    }
}
