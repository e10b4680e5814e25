package com.prilelor.client.modules.utility;

import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Reels in once a bobber has been present for the configured delay.
 */
public final class AutoFishModule extends Module {

    private final IntSetting delayMs = addSetting(new IntSetting("Delay", "Milliseconds before reeling", 900, 100, 6000));
    private long castTime;
    private boolean bobberSeen;

    public AutoFishModule() {
        super("Auto Fish", "Automatically reels in the fishing rod", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.player == null || mc.level == null) {
            return;
        }
        ItemStack held = mc.player.getMainHandItem();
        if (held.isEmpty() || held.getItem() != Items.FISHING_ROD) {
            bobberSeen = false;
            return;
        }
        // Any rendered entity whose class name contains "fishinghook" counts, not only one belonging
        // to this player.
        boolean bobber = false;
        for (Entity e : mc.level.entitiesForRendering()) {
            if (e.getClass().getSimpleName().toLowerCase().contains("fishinghook")) {
                bobber = true;
                break;
            }
        }
        if (!bobber) {
            bobberSeen = false;
            return;
        }
        // The first tick that sees a bobber only starts the timer and does not reel.
        if (!bobberSeen) {
            bobberSeen = true;
            castTime = System.currentTimeMillis();
            return;
        }
        // Time runs from the first tick the bobber was seen. The flag is cleared after reeling, so
        // the next cast restarts the timer.
        if (System.currentTimeMillis() - castTime >= delayMs.get()) {
            mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
            bobberSeen = false;
        }
    }
}
