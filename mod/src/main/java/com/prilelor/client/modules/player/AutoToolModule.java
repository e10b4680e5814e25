/*
 * Selects the best hotbar tool for the block under the crosshair. Each tick it reads the targeted
 * block, skips work while the same position stays targeted, and scores the nine hotbar stacks that
 * can harvest that block. It then switches the selected slot to the highest scorer.
 */
package com.prilelor.client.modules.player;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class AutoToolModule extends com.prilelor.client.core.Module {
    private final BooleanSetting onlyIfNoTool = addSetting(new BooleanSetting("Only If No Tool", "Skip when holding a valid tool", true));
    /**
     * Last block position processed; lets the scan run once per newly targeted block rather than
     * every tick.
     */
    private BlockPos lastPos;

    public AutoToolModule() {
        super("Auto Tool", "Switches to a correct tool for the targeted block", Category.MISC);
    }

    @Override
    protected void onDisable(Minecraft mc) {
        lastPos = null;
    }

    @Override
    public void onTick(Minecraft mc) {
        if (mc == null || mc.player == null || mc.level == null) return;

        // Clearing on a non-block target means looking away and back at the same block triggers a
        // new scan.
        if (!(mc.hitResult instanceof BlockHitResult hit)
                || mc.hitResult.getType() != HitResult.Type.BLOCK) {
            lastPos = null;
            return;
        }

        BlockPos pos = hit.getBlockPos();

        if (pos.equals(lastPos)) {
            return;
        }

        // Recorded before the air and held-tool checks, so a block skipped for those reasons is
        // not rechecked until the target changes.
        lastPos = pos;

        BlockState state = mc.level.getBlockState(pos);

        if (state.isAir()) {
            return;
        }

        Inventory inventory = mc.player.getInventory();
        int selected = inventory.getSelectedSlot();
        ItemStack current = inventory.getItem(selected);

        // With the setting on, a held item that can already harvest the block is kept, even if a
        // hotbar tool would score higher.
        if (onlyIfNoTool.get()
                && !current.isEmpty()
                && current.isCorrectToolForDrops(state)) {
            return;
        }

        int bestSlot = -1;
        // Starting at 0 with every score at least 1 means any harvesting tool beats "no choice".
        float bestScore = 0.0F;

        // Hotbar slots are inventory indices 0-8
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inventory.getItem(i);

            if (stack.isEmpty() || !stack.isCorrectToolForDrops(state)) {
                continue;
            }

            // Higher max durability scores higher, so a 1561-durability tool (2.561) beats a
            // 250-durability one (1.25); strict > keeps the leftmost slot on ties.
            float score = 1.0F + (stack.getMaxDamage() / 1000.0F);

            if (score > bestScore) {
                bestScore = score;
                bestSlot = i;
            }
        }

        // Leaves the slot alone when no hotbar item can harvest the block or the best one is
        // already held.
        if (bestSlot >= 0 && bestSlot != selected) {
            inventory.setSelectedSlot(bestSlot);
        }
    }
}
