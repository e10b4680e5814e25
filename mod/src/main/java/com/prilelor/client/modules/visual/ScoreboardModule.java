/*
 * Holds sidebar scoreboard styling settings and exposes them through three getters. Nothing here
 * draws, so the values matter only where other code reads accent(), backdrop() and hideVanilla().
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;

public final class ScoreboardModule extends com.prilelor.client.core.Module {

    private final ColorSetting accent = addSetting(new ColorSetting("Accent", "Sidebar accent colour", 0xFF9B5CFF));
    private final BooleanSetting backdrop = addSetting(new BooleanSetting("Backdrop", "Draw a dark panel behind the scoreboard", true));
    private final BooleanSetting hideVanilla = addSetting(new BooleanSetting("Hide Vanilla Background", "Remove the default dark box", false));

    public ScoreboardModule() {
        super("Scoreboard Styling", "Restyles the sidebar scoreboard", Category.RENDER);
    }

    public int accent() {
        // Returns the full ARGB int with alpha intact, unlike NametagModule, which masks alpha
        // off.
        return accent.get();
    }

    public boolean backdrop() {
        return backdrop.get();
    }

    public boolean hideVanilla() {
        return hideVanilla.get();
    }
}
