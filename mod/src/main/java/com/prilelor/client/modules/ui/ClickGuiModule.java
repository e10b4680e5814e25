/*
 * A module whose keybind opens ClickGui. It is always enabled, and its key defaults to right
 * shift.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.gui.ClickGui;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * The GUI's open bind, configurable like any module keybind. Always active,
 * bound to right shift by default.
 */
public final class ClickGuiModule extends Module {

    public ClickGuiModule() {
        super("click_gui", "ClickGUI", "Opens this interface; change its key below",
                Category.INTERFACE, true, true);
        keybind.set(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    @Override
    public void resetSettings() {
        super.resetSettings();
        // The base reset restores every setting, keybind included, so right shift is applied again
        // afterwards.
        keybind.set(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public void open() {
        Minecraft mc = Minecraft.getInstance();
        // Skips creating a new screen when a ClickGui is already showing.
        if (!(mc.gui.screen() instanceof ClickGui)) {
            mc.gui.setScreen(new ClickGui());
        }
    }
}
