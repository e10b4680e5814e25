package com.prilelor.client.modules.utility;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.Module;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;

public final class AutoRespawnModule extends Module {

    private final BooleanSetting closeScreen = addSetting(new BooleanSetting(
            "Close Screen", "Close the death screen", true));

    public AutoRespawnModule() {
        super("Auto Respawn", "Automatically returns from the death screen", Category.MISC);
    }

    @Override
    public void onTick(Minecraft mc) {
        // Unlike the automation modules here, this runs without the AutomationGate check.
        if (mc == null || mc.gui == null) {
            return;
        }
        // Acts only while the death screen is open and the setting is on: asks the server to
        // respawn the player, then closes the screen.
        if (mc.gui.screen() instanceof DeathScreen && closeScreen.get()) {
            mc.player.respawn();
            mc.gui.setScreen(null);
        }
    }
}
