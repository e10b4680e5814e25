/*
 * Draws a movement-and-mouse key overlay as a movable HUD element whose rows follow the module's
 * toggle settings. Each render call first samples the mouse buttons to keep a one-second window of
 * click timestamps. It then reads the movement, jump and sneak key bindings and feeds each held
 * state into its own Animation. Every key is drawn inside a pose scaled by the Scale setting.
 * width and height must agree with the layout in render, because all three use the same unscaled
 * constants multiplied by the scale. In preview every key is drawn released, but clicks are still
 * sampled.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Glass WASD + mouse + space/sneak display. Keys glow and press-animate, and mouse buttons
 * show live CPS.
 */
public final class Keystrokes extends Module {

    public final BoolSetting showMouse = add(
        new BoolSetting("Mouse buttons", "LMB/RMB keys with CPS", true));
    public final BoolSetting showCps = add(
        new BoolSetting("CPS counter", "Clicks per second inside the buttons", true));
    public final BoolSetting showSpace = add(
        new BoolSetting("Space bar", "Jump key strip", true));
    public final BoolSetting showSneak = add(
        new BoolSetting("Sneak bar", "Shift key strip", false));
    public final BoolSetting glow = add(
        new BoolSetting("Accent glow", "Glow behind pressed keys", true));
    public final NumberSetting scale = add(
        new NumberSetting("Scale", "Widget size", 1.0, 0.6, 1.6, 0.05, "x"));

    private final NumberSetting posX = add(HudElement.position("Keystrokes X", 0.005));
    private final NumberSetting posY = add(HudElement.position("Keystrokes Y", 0.400));

    /**
     * Created once per module; it holds all per-frame state and reads this module's settings on
     * every call.
     */
    public final HudElement element = new Element();

    public Keystrokes() {
        super("keystrokes", "Keystrokes", "Glass WASD, mouse and CPS display", Category.INTERFACE,
            true, false);
    }

    private final class Element extends HudElement {
        /**
         * Side of a square key in unscaled units; three keys and two GAPs make the 74-unit row
         * width returned by width().
         */
        private static final float KEY = 22f;
        private static final float GAP = 4f;
        /**
         * Two mouse keys plus one gap span 35 + 4 + 35 = 74, the same width as the A S D row.
         */
        private static final float MOUSE_W = 35f;
        private static final float SPACE_H = 12f;

        /**
         * One press animation per drawn key, each driven toward 1 while its key is held and toward
         * 0 otherwise; the returned value scales the glow, fill, border and shrink.
         */
        private final Animation wKey = new Animation(24f);
        private final Animation aKey = new Animation(24f);
        private final Animation sKey = new Animation(24f);
        private final Animation dKey = new Animation(24f);
        private final Animation lmb = new Animation(24f);
        private final Animation rmb = new Animation(24f);
        private final Animation space = new Animation(24f);
        private final Animation sneak = new Animation(24f);

        /**
         * Millisecond timestamps of each press, oldest first; pollMouse drops entries older than
         * one second, so each queue's size is that button's click rate.
         */
        private final Queue<Long> leftClicks = new ArrayDeque<>();
        private final Queue<Long> rightClicks = new ArrayDeque<>();
        /**
         * Button states from the previous poll, so only a change from released to pressed counts
         * as a click.
         */
        private boolean wasLeft;
        private boolean wasRight;

        Element() {
            super(Keystrokes.this, "Keystrokes", posX, posY);
        }

        @Override public float width() {
            // 74 = 3 * KEY + 2 * GAP, the width of the A S D row.
            return (74f) * scale.floatValue();
        }

        @Override public float height() {
            // 48 covers the two key rows (22 + 4 + 22), and 64 adds a GAP plus the 12-unit space
            // strip; with mouse and space on, sneak off and scale 1 the result is 64 + 26 = 90.
            float h = showSpace.isOn() ? 64f : 48f;
            if (showMouse.isOn()) {
                h += KEY + GAP;
            }
            if (showSneak.isOn()) {
                h += SPACE_H + GAP;
            }
            return h * scale.floatValue();
        }

        /**
         * A held button adds a single timestamp, on the poll where it goes down; pruning runs
         * after adding, so a click exactly 1000 ms old still counts and one 1001 ms old is
         * dropped.
         */
        private void pollMouse() {
            Minecraft mc = Minecraft.getInstance();
            long now = System.currentTimeMillis();
            // A missing mouse handler is treated as both buttons released.
            boolean left = mc.mouseHandler != null && mc.mouseHandler.isLeftPressed();
            boolean right = mc.mouseHandler != null && mc.mouseHandler.isRightPressed();
            if (left && !wasLeft) {
                leftClicks.add(now);
            }
            if (right && !wasRight) {
                rightClicks.add(now);
            }
            wasLeft = left;
            wasRight = right;
            while (!leftClicks.isEmpty() && now - leftClicks.peek() > 1000) {
                leftClicks.poll();
            }
            while (!rightClicks.isEmpty() && now - rightClicks.peek() > 1000) {
                rightClicks.poll();
            }
        }

        /**
         * The queue is already pruned to the last second, so its size is the clicks-per-second
         * figure.
         */
        private int cps(Queue<Long> clicks) {
            return clicks.size();
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            Minecraft mc = Minecraft.getInstance();
            // Sampling happens only here, so the CPS window advances only while the element is
            // being rendered.
            pollMouse();
            boolean mouse = showMouse.isOn();
            boolean spaceOn = showSpace.isOn();
            boolean sneakOn = showSneak.isOn();

            // In preview the keys are forced released, so the animations settle at 0.
            float wOn = preview ? 0f : (mc.options.keyUp.isDown() ? 1f : 0f);
            float aOn = preview ? 0f : (mc.options.keyLeft.isDown() ? 1f : 0f);
            float sOn = preview ? 0f : (mc.options.keyDown.isDown() ? 1f : 0f);
            float dOn = preview ? 0f : (mc.options.keyRight.isDown() ? 1f : 0f);
            float lOn = preview ? 0f
                : (mc.mouseHandler != null && mc.mouseHandler.isLeftPressed() ? 1f : 0f);
            float rOn = preview ? 0f
                : (mc.mouseHandler != null && mc.mouseHandler.isRightPressed() ? 1f : 0f);
            float spOn = preview ? 0f : (mc.options.keyJump.isDown() ? 1f : 0f);
            float snOn = preview ? 0f : (mc.options.keyShift.isDown() ? 1f : 0f);

            g.pose().pushMatrix();
            g.pose().translate(x, y);
            float s = scale.floatValue();
            g.pose().scale(s, s);

            // layout happens in unscaled space, the pose already applies the scale
            float totalW = width() / s;
            // (74 - 22) / 2 = 26, which equals KEY + GAP, so W sits directly above S.
            float row1X = (totalW - KEY) / 2f;
            // WASD layout: W centered above A S D
            drawKey(g, t, row1X, 0, KEY, KEY, "W", wKey.update(wOn), RenderUtils.NFont.DISPLAY);
            float row2Y = KEY + GAP;
            drawKey(g, t, 0, row2Y, KEY, KEY, "A", aKey.update(aOn), RenderUtils.NFont.DISPLAY);
            drawKey(g, t, KEY + GAP, row2Y, KEY, KEY, "S", sKey.update(sOn), RenderUtils.NFont.DISPLAY);
            drawKey(g, t, (KEY + GAP) * 2, row2Y, KEY, KEY, "D", dKey.update(dOn), RenderUtils.NFont.DISPLAY);

            if (mouse) {
                float row3Y = row2Y + KEY + GAP;
                drawMouseKey(g, t, 0, row3Y, "LMB", lmb.update(lOn), cps(leftClicks));
                drawMouseKey(g, t, MOUSE_W + GAP, row3Y, "RMB", rmb.update(rOn), cps(rightClicks));
            }

            // First free row: 52 below the WASD rows, or 78 when the mouse keys take the third
            // row.
            float rowY = row2Y + KEY + GAP + (mouse ? KEY + GAP : 0f);
            if (spaceOn) {
                drawBar(g, t, 0, rowY, totalW, SPACE_H, space.update(spOn));
            }
            // The sneak strip sits directly below the space bar, or in its row when that is off.
            if (sneakOn) {
                // The SPACE_H + GAP offset places the strip 16 units under the space bar, matching
                // the 16 units height() adds for sneak.
                drawBar(g, t, 0, rowY + (spaceOn ? SPACE_H + GAP : 0f), totalW, SPACE_H, sneak.update(snOn));
            }
            // Matches the push at the start, so the caller's pose is left as it was.
            g.pose().popMatrix();
        }

        private void drawKey(GuiGraphicsExtractor g, Theme t, float x, float y, float w, float h,
            String label, float pressed, RenderUtils.NFont font) {
            boolean down = pressed > 0.5f;
            // press animation: slight shrink around the key centre
            float scale = 1f - 0.05f * pressed;
            g.pose().pushMatrix();
            // Translating to the centre, scaling, then translating back keeps the shrink centred;
            // at full press the key is drawn at 95% size.
            g.pose().translate(x + w / 2f, y + h / 2f);
            g.pose().scale(scale, scale);
            g.pose().translate(-w / 2f, -h / 2f);

            // Below 0.02 the glow and top highlight are skipped, so a released key draws only its
            // base.
            if (glow.isOn() && pressed > 0.02f) {
                GlowRenderer.glow(g, 0, 0, w, h, 6f, 7f, t.accent(), 0.55f * pressed * t.glow());
            }
            // The fill moves from the panel colour at 62% alpha toward the accent and reaches 82%
            // accent at full press; the border fades from the theme border to the accent by the
            // same amount.
            int fill = ColorUtil.mix(ColorUtil.withAlpha(t.panel(), 0.62f), t.accent(), 0.82f * pressed);
            RoundedRenderer.rect(g, 0, 0, w, h, 6f, fill, 1f,
                ColorUtil.mix(t.border(), ColorUtil.withAlpha(t.accent(), 0.9f), pressed));
            if (pressed > 0.02f) {
                // The highlight covers the top 30% of the key, but is never shorter than 3 units.
                RoundedRenderer.gradient(g, 1f, 1f, w - 2f, Math.max(3f, h * 0.3f), 5f,
                    Style.accentGradient(t, 0.22f * pressed));
            }
            // The label is at least 35% of the way from dim text to white, so released keys stay
            // readable.
            int fg = ColorUtil.mix(t.textDim(), 0xFFFFFFFF, Math.max(0.35f, pressed));
            RenderUtils.centered(g, label, w / 2f,
                h / 2f - RenderUtils.height() / 2f - 0.5f, fg, font, 0.9f);
            g.pose().popMatrix();
        }

        private void drawMouseKey(GuiGraphicsExtractor g, Theme t, float x, float y,
            String label, float pressed, int clicks) {
            // Mouse keys reuse the key drawing at MOUSE_W wide and use the text font instead of
            // the display font.
            drawKey(g, t, x, y, MOUSE_W, KEY, label, pressed, RenderUtils.NFont.TEXT);
            if (showCps.isOn()) {
                String cps = clicks + " cps";
                int fg = ColorUtil.mix(t.textDim(), t.accent(), pressed * 0.6f);
                // The CPS line sits 8.5 units above the key's bottom edge at 66% text size and
                // tints up to 60% toward the accent while the button is pressed.
                RenderUtils.centered(g, cps, x + MOUSE_W / 2f, y + KEY - 8.5f, fg, RenderUtils.NFont.TEXT, 0.66f);
            }
        }

        private void drawBar(GuiGraphicsExtractor g, Theme t, float x, float y, float w, float h,
            float pressed) {
            if (glow.isOn() && pressed > 0.02f) {
                GlowRenderer.glow(g, x, y, w, h, 5f, 7f, t.accent(), 0.5f * pressed * t.glow());
            }
            int fill = ColorUtil.mix(ColorUtil.withAlpha(t.panel(), 0.62f), t.accent(), 0.82f * pressed);
            // A corner radius of half the height gives the strip a pill shape; unlike keys, bars
            // do not shrink on press.
            RoundedRenderer.rect(g, x, y, w, h, h / 2f, fill, 1f,
                ColorUtil.mix(t.border(), ColorUtil.withAlpha(t.accent(), 0.9f), pressed));
            if (pressed > 0.02f) {
                RoundedRenderer.gradient(g, x + 1.5f, y + 1f, w - 3f, Math.max(2f, h * 0.4f),
                    h / 2f, Style.accentGradient(t, 0.25f * pressed));
            }
        }
    }
}
