/*
 * Draws the sidebar column. At the top are the brand orb and wordmark, then two tab groups stacked
 * under headings from a fixed offset. At the bottom sits the config manager's last status line
 * above the config tabs. Each render sets the bounds of every tab, so tab hit boxes are wherever
 * the last frame placed them. mouseClicked tries the navigation, workspace and config tabs in that
 * order and stops at the first tab that handles the click.
 */
package com.prilelor.client.gui.panels;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.components.CategoryTab;
import com.prilelor.client.gui.components.UiComponent;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.utilities.ColorUtil;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Left column: the brand mark, the config status line and the three category
 * tab groups. Clicking is handled by the tabs themselves ({@link CategoryTab}).
 */
public final class SidebarPanel extends UiComponent {
    private final List<CategoryTab> navigation;
    private final List<CategoryTab> workspace;
    private final List<CategoryTab> config;

    public SidebarPanel(List<CategoryTab> navigation, List<CategoryTab> workspace, List<CategoryTab> config) {
        this.navigation = navigation;
        this.workspace = workspace;
        this.config = config;
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        // Brand mark: a glowing gradient orb with a white core.
        float lx = x + 14;
        float ly = y + 16;
        // The glow is painted first so the orb sits over it.
        GlowRenderer.glow(g, lx, ly, 16, 16, 8, 10, t.accent2(), 0.9f * t.glow());
        RoundedRenderer.gradient(g, lx, ly, 16, 16, 8, Style.accentGradient(t, 1f));
        // Small translucent white dot toward the orb's upper left.
        RoundedRenderer.circle(g, lx + 5.5f, ly + 5.5f, 2.5f, 0xBBFFFFFF);
        RenderUtils.text(g, "NEBULA", lx + 22, ly + 2, t.text(), RenderUtils.NFont.DISPLAY);
        // "client" starts 4 px after the measured width of the display-font wordmark.
        RenderUtils.text(g, "client", lx + 22 + RenderUtils.width("NEBULA", RenderUtils.NFont.DISPLAY) + 4,
            ly + 5, t.textDim(), RenderUtils.NFont.TEXT, 0.85f);

        float cy = y + 50;
        cy = section(g, t, "MODULES", navigation, cy, mx, my);
        // The second group starts 6 px below where the first group ended.
        section(g, t, "WORKSPACE", workspace, cy + 6, mx, my);

        // The bottom block is measured up from the bottom edge. Example: with h 300 and two config
        // tabs, by is y + 224; the status line draws there and the tabs draw at y + 236 and y +
        // 262.
        float by = y + h - 10 - config.size() * 26 - 14;
        String status = ClientManager.get().config().lastStatus();
        RenderUtils.text(g, RenderUtils.ellipsize(status, w - 24, RenderUtils.NFont.TEXT),
            x + 12, by, ColorUtil.withAlpha(t.textDim(), 0.8f), RenderUtils.NFont.TEXT, 0.8f);
        by += 12;
        for (CategoryTab tab : config) {
            tab.setBounds(x + 8, by, w - 16, 24);
            tab.render(g, t, mx, my);
            by += 26;
        }
    }

    /**
     * Heading, then tabs 24 px tall spaced 26 px apart. Returns the y just past the last tab's 2
     * px gap.
     */
    private float section(GuiGraphicsExtractor g, Theme t, String title, List<CategoryTab> tabs,
                          float cy, double mx, double my) {
        RenderUtils.text(g, title, x + 12, cy, ColorUtil.withAlpha(t.textDim(), 0.7f), RenderUtils.NFont.TEXT, 0.75f);
        cy += 11;
        for (CategoryTab tab : tabs) {
            tab.setBounds(x + 8, cy, w - 16, 24);
            tab.render(g, t, mx, my);
            cy += 26;
        }
        return cy;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // The order only matters where tabs overlap.
        for (List<CategoryTab> group : List.of(navigation, workspace, config)) {
            for (CategoryTab tab : group) {
                if (tab.mouseClicked(mx, my, button)) {
                    return true;
                }
            }
        }
        return false;
    }
}
