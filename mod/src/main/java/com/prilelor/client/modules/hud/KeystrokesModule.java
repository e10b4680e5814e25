/*
 * Draws a keyboard-style layout: W on top, A, S and D below it, then wide Space and Shift bars.
 * Each cell is filled with the theme accent while its key is held. Key state is polled from the
 * input layer on every frame using fixed key codes, so it follows the physical keys rather than
 * the game's key bindings.
 */
package com.prilelor.client.modules.hud;

import com.mojang.blaze3d.platform.InputConstants;
import com.prilelor.client.core.ThemeManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Visualises the four movement keys plus space and shift. */
public final class KeystrokesModule extends HudModule {
    public KeystrokesModule() {
        super("Keystrokes", "Visualises W/A/S/D, Space and Shift", 12, 100);
    }

    /**
     * Draws one 22x18 cell with a 1-pixel strip along its bottom edge. A pressed key turns the
     * strip and label white.
     */
    private void box(GuiGraphicsExtractor ctx, Minecraft mc, int bx, int by, String label, int key) {
        boolean down = InputConstants.isKeyDown(key);
        int fill = down ? ThemeManager.accent() : 0x99171726;
        ctx.fill(bx, by, bx + 22, by + 18, fill);
        ctx.fill(bx, by + 17, bx + 22, by + 18, down ? 0xFFFFFFFF : ThemeManager.accentSecondary());
        ctx.text(mc.font, label, bx + 7, by + 4, down ? 0xFFFFFFFF : 0xFFDDDDDD);
    }

    @Override
    public void onRender(GuiGraphicsExtractor ctx, Minecraft mc, float delta) {
        if (mc.font == null) {
            return;
        }
        int bx = px();
        int by = py();
        // Scancodes: W=26, A=4, S=22, D=7, space=44, left shift=225, right shift=229
        box(ctx, mc, bx + 22, by, "W", 26);
        // Rows step by 19 pixels and columns by 22, so the 18-pixel-tall cells leave a 1-pixel
        // vertical gap but touch side by side.
        box(ctx, mc, bx, by + 19, "A", 4);
        box(ctx, mc, bx + 22, by + 19, "S", 22);
        box(ctx, mc, bx + 44, by + 19, "D", 7);
        // Space and Shift span all three columns (66 pixels), so they skip box and draw only a
        // fill and a white label, with no bottom strip.
        ctx.fill(bx, by + 38, bx + 66, by + 56,
                InputConstants.isKeyDown(44) ? ThemeManager.accent() : 0x99171726);
        ctx.text(mc.font, "SPACE", bx + 6, by + 43, 0xFFFFFFFF);
        // Either shift key lights the same bar.
        ctx.fill(bx, by + 57, bx + 66, by + 72,
                InputConstants.isKeyDown(225)
                        || InputConstants.isKeyDown(229)
                        ? ThemeManager.accent() : 0x99171726);
        ctx.text(mc.font, "SHIFT", bx + 12, by + 61, 0xFFFFFFFF);
    }
}
