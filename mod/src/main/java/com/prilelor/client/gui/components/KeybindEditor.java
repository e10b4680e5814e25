/*
 * Edits a KeybindSetting: a left click on the pill toggles listening, and while listening the next
 * key press ends it. Delete and backspace store -1, escape leaves the binding unchanged, and any
 * other key code is stored as is. The pill's width follows the text it shows.
 */
package com.prilelor.client.gui.components;

import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.KeybindSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.lwjgl.glfw.GLFW;

/** Click the pill to start listening; the next key press binds (backspace or delete clears, escape cancels). */
public final class KeybindEditor extends SettingComponent<KeybindSetting> {
    private final Animation listen = new Animation(14f);
    private boolean listening;

    public KeybindEditor(KeybindSetting setting) {
        super(setting);
    }

    public boolean isListening() {
        return listening;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        float hv = updateHover(mx, my);
        float l = listen.update(listening ? 1 : 0);
        String text = listening ? "Press a key…" : setting.display();
        // Pill is at least 44 wide, otherwise text width plus 8 units padding each side.
        float bw = Math.max(44, RenderUtils.width(text, NFont.TEXT) + 16);
        label(g, t, hv, w - bw - 8);

        float bx = x + w - bw;
        float by = y + 4;
        // Pulse swings between 0.2 and 1.0 with a period of 2π × 0.16 s, about one second.
        float pulse = listening ? 0.6f + 0.4f * (float) Math.sin(System.nanoTime() / 160_000_000.0) : 0;
        RoundedRenderer.rect(g, bx, by, bw, 16, 5, ColorUtil.withAlpha(ColorUtil.mix(t.panel(), -1, 0.08f + 0.06f * hv), 1f), 1f, ColorUtil.mix(t.border(), t.accent(), l * pulse));
        RenderUtils.centered(g, text, bx + bw / 2f, by + 8 - 4, listening ? t.accent() : t.text(), NFont.TEXT, 1f);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (isHovered(mx, my) && button == 0) {
            listening = !listening;
            return true;
        }
        // Clicking elsewhere cancels listening.
        if (listening) {
            listening = false;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int key, int modifiers) {
        if (!listening) {
            return false;
        }
        if (key == GLFW.GLFW_KEY_DELETE || key == GLFW.GLFW_KEY_BACKSPACE) {
            setting.set(-1);
        } else if (key != GLFW.GLFW_KEY_ESCAPE) {
            setting.set(key);
        }
        listening = false;
        return true;
    }
}
