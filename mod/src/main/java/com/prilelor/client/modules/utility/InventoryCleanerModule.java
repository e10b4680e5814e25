package com.prilelor.client.modules.utility;

import com.prilelor.client.core.AutomationGate;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public final class InventoryCleanerModule extends Module {

    private final StringSetting filter = addSetting(new StringSetting("Filter", "Item name fragment", "dirt"));
    private final BooleanSetting onlyJunk = addSetting(new BooleanSetting("Only Junk", "Match dirt, cobble, gravel, flint", false));
    private final IntSetting delayMs = addSetting(new IntSetting("Delay", "Milliseconds between cleanups", 500, 100, 5000));
    private long lastRun;

    public InventoryCleanerModule() {
        super("Inventory Cleaner", "Drops items matching a name filter", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        if (!AutomationGate.allowed(mc) || mc.player == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // At most one pass per delay period, e.g. every 500 ms by default.
        if (now - lastRun < delayMs.get()) {
            return;
        }
        lastRun = now;
        String query = filter.get().toLowerCase();
        Inventory inv = mc.player.getInventory();
        // Starts at 9 and stops before 36, so only the main inventory is cleared: the hotbar
        // slots 0-8, the worn armour and the offhand are never thrown.
        for (int i = 9; i < 36; i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            // The match text joins the display name and the item class name, so a fragment can hit
            // either.
            String name = stack.getHoverName().getString().toLowerCase() + " " + stack.getItem().getClass().getSimpleName().toLowerCase();
            // An empty filter disables name matching; junk words apply only with Only Junk on, and
            // either rule alone is enough.
            boolean match = (!query.isEmpty() && name.contains(query))
                    || (onlyJunk.get() && (name.contains("dirt") || name.contains("cobble") || name.contains("gravel") || name.contains("flint")));
            if (match) {
                // Throws the whole stack through the inventory menu (slots 9-35 keep their number),
                // so the server sees the drop.
                mc.gameMode.handleInventoryMouseClick(mc.player.inventoryMenu.containerId, i, 1, ClickType.THROW, mc.player);
            }
        }
    }
}
