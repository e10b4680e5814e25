// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The player's actions as sent to the server; each is printed as it happens. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    /** The stack on the cursor between PICKUP clicks. */
    private ItemStack carried = ItemStack.EMPTY;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Attacks: Fabric's AttackEntityCallback first (anything but PASS cancels), then {@code [attack] Kind#id}. */
    public void attack(Player player, Entity target) {
        InteractionResult r = AttackEntityCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, target, null);
        if (r != InteractionResult.PASS) {
            return;
        }
        Console.print("attack", target.toString());
        player.resetAttackStrengthTicker();
    }

    /** Uses the held item: {@code [use] HAND}; items with a use animation start being used. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        Console.print("use", hand.name());
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getUseAnimation() != ItemUseAnimation.NONE) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /** Uses the held item on a block face: {@code [place] x y z face F}; a block item places its block there. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        Console.print("place", pos.getX() + " " + pos.getY() + " " + pos.getZ() + " face " + hit.getDirection());
        ItemStack stack = player.getItemInHand(hand);
        BlockPos target = pos.relative(hit.getDirection());
        if (stack.getItem() instanceof BlockItem item && minecraft.level.getBlockState(target).isAir()) {
            minecraft.level.setBlock(target, item.getBlock().defaultBlockState());
            if (!player.isCreative()) {
                stack.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** Starts breaking a block: {@code [mine] x y z face F}; in creative the block breaks at once. */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        Console.print("mine", pos.getX() + " " + pos.getY() + " " + pos.getZ() + " face " + face);
        if (minecraft.player.isCreative()) {
            destroyBlock(pos);
        }
        return true;
    }

    /** Breaks a block on the client: {@code [break] x y z Block}, air left behind, break particles; false on air. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = minecraft.level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        Console.print("break", pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + state.getBlock());
        minecraft.level.setBlock(pos, Blocks.AIR.defaultBlockState());
        minecraft.particleEngine.destroy(pos, state);
        return true;
    }

    /**
     * A click in a container menu, sent to the server: {@code [click] slot S button B TYPE}. In the player's
     * inventory menu (id 0) THROW drops one item (button 0) or the whole stack (button 1) from the slot; SWAP
     * exchanges the slot with inventory slot B (hotbar 0-8, offhand 40); PICKUP exchanges it with the stack on the
     * cursor (stacks of one kind are not merged).
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        Console.print("click", "slot " + slotId + " button " + button + " " + type);
        int index = slotId >= 36 && slotId <= 44 ? slotId - 36 : slotId == 45 ? 40 : slotId >= 5 && slotId <= 8 ? 44 - slotId : slotId;
        ItemStack stack = player.getInventory().getItem(index);
        if (containerId == 0 && type == ClickType.THROW && !stack.isEmpty()) {
            ItemStack rest = stack.copy();
            rest.shrink(button == 1 ? rest.getCount() : 1);
            player.getInventory().setItem(index, rest.isEmpty() ? ItemStack.EMPTY : rest);
        } else if (containerId == 0 && type == ClickType.SWAP) {
            player.getInventory().setItem(index, player.getInventory().getItem(button));
            player.getInventory().setItem(button, stack);
        } else if (containerId == 0 && type == ClickType.PICKUP) {
            player.getInventory().setItem(index, carried);
            carried = stack;
        }
    }
}
