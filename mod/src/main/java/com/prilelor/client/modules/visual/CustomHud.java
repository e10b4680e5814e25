/*
 * Draws three movable overlay elements (a watermark, an info panel and a module list) that all
 * read the shared scale setting through s(). Each element's render translates the pose to its
 * screen position, scales it, and then draws in unscaled units, so width() and height() return
 * scaled sizes that render divides back down. The info panel rebuilds its three text lines
 * whenever width() is called. The module list advances its slide animations and rebuilds its row
 * list inside render before it reads its own width, so its size always comes from the most recent
 * frame's collection.
 */
package com.prilelor.client.modules.visual;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.HudEditorScreen;
import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.Gradient;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RenderUtils.NFont;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.ActionSetting;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;

/**
 * The Nebula overlay: a watermark, a coordinates/info panel and an animated module list.
 *
 * <p>All elements share the {@code scale} setting and can be repositioned through the
 * drag-based {@link HudEditorScreen}. Module-list entries slide and fade when toggled.
 */
public final class CustomHud extends Module {

    public final BoolSetting watermark = add(new BoolSetting("Watermark", "Nebula logo with FPS", true));
    public final BoolSetting info = add(new BoolSetting("Info panel", "Coordinates, speed and facing", true));
    public final BoolSetting moduleList = add(new BoolSetting("Module list", "Animated list of active modules", true));
    public final BoolSetting glow = add(new BoolSetting("Accent glow", "Soft accent halo behind HUD panels", true));
    /**
     * Every element multiplies its size by this value, which ranges from 0.6 to 1.6 in steps of
     * 0.05. At 1.25, a 22-unit watermark is 27.5 pixels tall.
     */
    public final NumberSetting scale = add(new NumberSetting("HUD scale", "Size of HUD elements", 1.0, 0.6, 1.6, 0.05, "x"));

    /**
     * Each element gets its own pair of position settings from HudElement.position, and the editor
     * screen moves them by dragging.
     */
    private final NumberSetting watermarkX = add(HudElement.position("Watermark X", 0.005));
    private final NumberSetting watermarkY = add(HudElement.position("Watermark Y", 0.01));
    private final NumberSetting infoX = add(HudElement.position("Info X", 0.005));
    private final NumberSetting infoY = add(HudElement.position("Info Y", 0.66));
    private final NumberSetting listX = add(HudElement.position("List X", 0.995));
    private final NumberSetting listY = add(HudElement.position("List Y", 0.01));

    /** The HUD elements owned by this module. */
    public final List<HudElement> elements = new ArrayList<>();

    public CustomHud() {
        super("custom_hud", "Custom HUD", "Watermark, info panel and module list",
                Category.INTERFACE, true, false);
        // The editor is given the screen that is open at the moment of the click.
        add(new ActionSetting("Edit layout", "Drag HUD elements to reposition them",
                () -> Minecraft.getInstance().gui.setScreen(new HudEditorScreen(Minecraft.getInstance().gui.screen()))));
        // Elements are kept in this list order: watermark, info panel, module list.
        elements.add(new Watermark());
        elements.add(new Info());
        elements.add(new ModuleList());
    }

    /**
     * The scale is read on every call, so a change to the setting applies on the next frame
     * without rebuilding anything.
     */
    private float s() {
        return scale.floatValue();
    }

    // --------------------------------------------------------------------- watermark

    private final class Watermark extends HudElement {
        Watermark() {
            super(CustomHud.this, "Watermark", CustomHud.this.watermarkX, CustomHud.this.watermarkY);
        }

        private String fps() {
            return Minecraft.getInstance().getFps() + " fps";
        }

        @Override
        public float width() {
            // The width is the logo area (20), the title, a divider gap (10), the FPS text, and 26
            // of trailing padding, all in unscaled units. With a title 40 wide and FPS text 30
            // wide, this gives 126, which becomes 157.5 at scale 1.25.
            float w = 20f + RenderUtils.width("NEBULA", NFont.DISPLAY) + 10f
                    + RenderUtils.width(fps(), NFont.TEXT) + 14f + 12f;
            return w * CustomHud.this.s();
        }

        @Override
        public float height() {
            return 22f * CustomHud.this.s();
        }

        @Override
        public boolean isVisible() {
            return super.isVisible() && CustomHud.this.watermark.isOn();
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            g.pose().pushMatrix();
            g.pose().translate(x, y);
            g.pose().scale(CustomHud.this.s(), CustomHud.this.s());
            // The pose is already scaled, so width() is divided by the scale to get back to
            // drawing units. The height stays at a fixed 22.
            float w = width() / CustomHud.this.s(), h = 22f;
            if (CustomHud.this.glow.isOn()) {
                // A corner radius of half the height turns the glow and the panel into a pill
                // shape. The glow strength is 0.35 times the theme's glow factor.
                GlowRenderer.glow(g, 0, 0, w, h, h / 2, 10, t.accent(), 0.35f * t.glow());
            }
            Style.panel(g, t, 0, 0, w, h, h / 2, 1f, ClientManager.get().modules().guiSettings.hudGlass.isOn());

            // Logo mark.
            GlowRenderer.glow(g, 7, 5, 12, 12, 6, 6, t.accent2(), 0.9f * t.glow());
            // The logo is a 12x12 gradient circle at (7,5), with a small white dot at (11,9), up
            // and to the left of its centre at (13,11).
            RoundedRenderer.gradient(g, 7, 5, 12, 12, 6, Style.accentGradient(t, 1f));
            RoundedRenderer.circle(g, 11, 9, 2, 0xCCFFFFFF);

            float tx = 24;
            RenderUtils.text(g, "NEBULA", tx, 5.5f, t.text(), NFont.DISPLAY);
            // The cursor moves past the title plus 8. There a 1-unit vertical divider is drawn,
            // and the FPS text starts 7 units after it.
            tx += RenderUtils.width("NEBULA", NFont.DISPLAY) + 8;
            RoundedRenderer.rect(g, tx, 6, 1, 10, 0, t.border());
            RenderUtils.text(g, fps(), tx + 7, 7.5f, t.textDim(), NFont.TEXT);
            g.pose().popMatrix();
        }
    }

    // --------------------------------------------------------------------- info panel

    private final class Info extends HudElement {
        /**
         * The array holds three reused lines. In each one, a label and a value are separated by
         * exactly two spaces, which render depends on.
         */
        private final String[] lines = new String[3];

        Info() {
            super(CustomHud.this, "Info", CustomHud.this.infoX, CustomHud.this.infoY);
        }

        private void update() {
            LocalPlayer player = Minecraft.getInstance().player;
            // With no player, fixed placeholder lines keep the panel sized and drawable.
            if (player == null) {
                lines[0] = "XYZ  0, 64, 0";
                lines[1] = "Speed  0.0 b/s";
                lines[2] = "Facing  North";
                return;
            }
            lines[0] = String.format(Locale.ROOT, "XYZ  %.0f, %.0f, %.0f", player.getX(), player.getY(), player.getZ());
            double dx = player.getX() - player.xo, dz = player.getZ() - player.zo;
            // Speed is the horizontal distance moved since the previous tick, times 20 ticks per
            // second; vertical motion is ignored. For example, dx=0.2 and dz=0.15 give 0.25 × 20 =
            // 5.0 b/s.
            double bps = Math.sqrt(dx * dx + dz * dz) * 20.0;
            lines[1] = String.format(Locale.ROOT, "Speed  %.1f b/s", bps);
            String dir = player.getDirection().getName();
            // Only the first letter of the direction name is upper-cased, so "north" becomes
            // "North".
            lines[2] = "Facing  " + Character.toUpperCase(dir.charAt(0)) + dir.substring(1);
        }

        @Override
        public float width() {
            // The text is refreshed here, so any caller that asks for the width first, including
            // render, gets current lines.
            update();
            float w = 0;
            for (String l : lines) {
                w = Math.max(w, RenderUtils.width(l, NFont.TEXT));
            }
            // The panel is the widest line plus 20 of horizontal padding.
            return (w + 20) * CustomHud.this.s();
        }

        @Override
        public float height() {
            // The height is three 11-unit rows plus 10 of padding, which is 43 before scaling.
            return (lines.length * 11 + 10) * CustomHud.this.s();
        }

        @Override
        public boolean isVisible() {
            return super.isVisible() && CustomHud.this.info.isOn();
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            // Calling width() here also runs update(), so the lines drawn below are current for
            // this frame.
            float w = width() / CustomHud.this.s(), h = height() / CustomHud.this.s();
            g.pose().pushMatrix();
            g.pose().translate(x, y);
            g.pose().scale(CustomHud.this.s(), CustomHud.this.s());
            Style.panel(g, t, 0, 0, w, h, Math.min(t.radius(), 10f), 1f, ClientManager.get().modules().guiSettings.hudGlass.isOn());
            // Accent spine.
            RoundedRenderer.gradient(g, 0, 6, 2.5f, h - 12, 1.25f, Gradient.vertical(t.accent(), t.accent2()));
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // The first double space separates the dim label from the bright value. A line
                // without one would make indexOf return -1, and substring would then throw.
                int split = line.indexOf("  ");
                String label = line.substring(0, split);
                RenderUtils.text(g, label, 10, 6 + i * 11, t.textDim(), NFont.TEXT);
                RenderUtils.text(g, line.substring(split + 2), 10 + RenderUtils.width(label, NFont.TEXT) + 5,
                        6 + i * 11, t.text(), NFont.TEXT);
            }
            g.pose().popMatrix();
        }
    }

    // --------------------------------------------------------------------- module list

    private final class ModuleList extends HudElement {
        /**
         * Each module has one animation value, from 0 (hidden) to 1 (fully shown). It is created
         * the first time that module is collected.
         */
        private final Map<Module, Animation> slide = new HashMap<>();
        /**
         * These are the rows collected by the last render; width() and height() read them.
         */
        private final List<Module> visible = new ArrayList<>();

        ModuleList() {
            super(CustomHud.this, "Module list", CustomHud.this.listX, CustomHud.this.listY);
        }

        private void collect(boolean preview) {
            visible.clear();
            for (Module m : ClientManager.get().modules().all()) {
                // The list leaves out this HUD module and any always-active module.
                if (m.isAlwaysActive() || m == CustomHud.this) {
                    continue;
                }
                // In preview every module is treated as enabled, so the editor shows the full
                // list.
                float target = m.isEnabled() || preview ? 1f : 0f;
                Animation a = slide.computeIfAbsent(m, k -> new Animation(target, 14f));
                float t = a.update(target);
                // A disabled module stays listed until its animation drops to 0.01 or below, which
                // lets it slide out before it is removed.
                if (t > 0.01f) {
                    visible.add(m);
                }
            }
            // Rows are sorted by name width with the widest first, so the list narrows from top to
            // bottom.
            visible.sort((a, b) -> Float.compare(RenderUtils.width(b.name(), NFont.TEXT),
                    RenderUtils.width(a.name(), NFont.TEXT)));
        }

        @Override
        public float width() {
            // The width is at least 60, and otherwise the widest name plus 16 of padding. Before
            // the first render the list is empty, so it is 60.
            float w = 60;
            for (Module m : visible) {
                w = Math.max(w, RenderUtils.width(m.name(), NFont.TEXT) + 16);
            }
            return w * CustomHud.this.s();
        }

        @Override
        public float height() {
            float h = 0;
            for (Module m : visible) {
                // Each row adds 14 times its animation value, so the height shrinks smoothly as
                // rows collapse. For example, two full rows and one row at 0.5 give 35.
                h += 14f * slide.get(m).get();
            }
            return Math.max(14f, h) * CustomHud.this.s();
        }

        @Override
        public boolean isVisible() {
            return super.isVisible() && CustomHud.this.moduleList.isOn();
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            // Collecting has to happen before width() is called, or the layout would use the
            // previous frame's rows.
            collect(preview);
            // The anchor side decides both the alignment and which way rows slide off the screen.
            boolean right = anchoredRight();
            float totalW = width() / CustomHud.this.s();
            g.pose().pushMatrix();
            g.pose().translate(x, y);
            g.pose().scale(CustomHud.this.s(), CustomHud.this.s());

            float cy = 0;
            int n = visible.size();
            for (int i = 0; i < n; i++) {
                Module m = visible.get(i);
                float a = slide.get(m).get();
                float eased = Animation.easeOutCubic(a);
                float w = RenderUtils.width(m.name(), NFont.TEXT) + 16f;
                // A row that is not fully shown is pushed outward by the unshown share of its
                // width plus 10. With w=50 and eased=0.5, that is 30 units toward the anchored
                // edge.
                float offset = (1f - eased) * (w + 10f) * (right ? 1f : -1f);
                float bx = (right ? totalW - w : 0) + offset;
                // The row index spreads the accent colours from 0 for the first row to 1 for the
                // last; with n=5, row 2 gets 0.5. A single row uses 0, which avoids dividing by
                // zero.
                int accent = t.accentMix(n <= 1 ? 0 : (float) i / (n - 1));

                RoundedRenderer.rect(g, bx, cy, w, 13f, 4, ColorUtil.withAlpha(t.panel(), 0.78f * eased));
                // Accent bar on the leading edge.
                RoundedRenderer.rect(g, right ? bx + w - 2f : bx, cy + 2.5f, 2f, 8f, 1f, ColorUtil.fade(accent, eased));
                if (CustomHud.this.glow.isOn()) {
                    GlowRenderer.glow(g, right ? bx + w - 2f : bx, cy + 2.5f, 2f, 8f, 1f, 5f, accent, 0.5f * t.glow() * eased);
                }
                // Text is inset 6 units when right-anchored and 8 when left-anchored, because the
                // left-side bar takes up space at the start of the row.
                RenderUtils.text(g, m.name(), bx + (right ? 6 : 8), cy + 3f, ColorUtil.fade(t.text(), eased), NFont.TEXT);
                // The row advances by the raw animation value rather than the eased one, which
                // keeps the drawn rows in line with height().
                cy += 14f * a;
            }
            g.pose().popMatrix();
        }
    }
}
