/*
 * Draws a HUD compass strip that scrolls with the camera heading, with an optional heading and
 * biome line under it. onTick refreshes the cached biome name on a cooldown, and the inner Element
 * reads that field each frame rather than looking up the biome while rendering. Element turns
 * camera yaw into a 0–359 heading and places a mark every 15° by its wrapped offset from that
 * heading. Element stores the horizontal position as the strip's centre fraction, and left() and
 * moveTo() both depend on that.
 */
package com.prilelor.client.modules.ui;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.Style;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.settings.BoolSetting;
import com.prilelor.client.settings.NumberSetting;
import com.prilelor.client.utilities.ColorUtil;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

/** Scrolling cardinal strip with heading + biome line. */
public final class Compass extends com.prilelor.client.modules.Module {

    public final NumberSetting width = add(new NumberSetting("Width", "Strip width", 180, 100, 320, 5, "px"));
    public final NumberSetting zoom = add(new NumberSetting("Zoom", "Pixels per degree", 1.7, 0.8, 4.0, 0.1));
    public final BoolSetting intercardinal = add(new BoolSetting("Intercardinals", "NE, SE, SW, NW markers", true));
    public final BoolSetting ticks = add(new BoolSetting("Ticks", "Minor marks every 15 degrees", true));
    public final BoolSetting showHeading = add(new BoolSetting("Heading", "Direction and degrees under the strip", true));
    public final BoolSetting showBiome = add(new BoolSetting("Biome", "Append the biome name", false));

    private final NumberSetting posX = add(HudElement.position("Compass X", 0.5));
    private final NumberSetting posY = add(HudElement.position("Compass Y", 0.015));
    public final HudElement element = new Element();

    private String biome = "";
    /**
     * Counts down once per tick, and the biome is refreshed when it reaches zero.
     */
    private int biomeCooldown;

    public Compass() {
        super("compass", "Compass",
                "Scrolling cardinal strip with heading and biome", Category.INTERFACE, true, false);
    }

    @Override
    public void onTick() {
        Minecraft mc = Minecraft.getInstance();
        // The postfix decrement compares the old value, so a reset to 40 is followed by checks of
        // 40 down to 0, and the refresh comes every 41st tick. The first tick in a world refreshes
        // at once because the counter starts at 0. The counter keeps falling while there is no
        // level or player.
        if (biomeCooldown-- <= 0 && mc.level != null && mc.player != null) {
            biomeCooldown = 40;
            BlockPos pos = mc.player.blockPosition();
            // Biomes without a registry key leave the name empty, and render then drops the biome
            // part.
            biome = mc.level.getBiome(pos).unwrapKey()
                    .map(key -> prettify(key.identifier().getPath()))
                    .orElse("");
        }
    }

    /**
     * Turns underscores into spaces and capitalises each word, so "dark_forest" becomes "Dark
     * Forest". Empty words from doubled underscores are skipped, and trim removes the trailing
     * space.
     */
    private static String prettify(String path) {
        String[] words = path.replace('_', ' ').split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) {
                continue;
            }
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(' ');
        }
        return sb.toString().trim();
    }

    private final class Element extends HudElement {
        private static final float H = 22;

        Element() {
            super(Compass.this, "Compass", posX, posY);
        }

        @Override
        public float width() {
            return widthSetting();
        }

        private float widthSetting() {
            return width.floatValue();
        }

        @Override
        public float height() {
            // The extra 11 px holds the heading text line drawn at y + H + 2.
            return H + (showHeading.isOn() ? 11 : 0);
        }

        @Override
        public float left(int screenWidth) {
            // position maps to the strip's CENTER
            float left = (float) (posX.get() * screenWidth) - width() / 2f;
            // Math.max keeps the upper bound at least 2 when the screen is narrower than the
            // strip, since Math.clamp rejects a min greater than its max. Example: posX 0.5,
            // screen 480, width 180 gives 240 − 90 = 150.
            return Math.clamp(left, 2, Math.max(2, screenWidth - width() - 2));
        }

        @Override
        public void moveTo(float left, float top, int screenWidth, int screenHeight) {
            super.moveTo(left, top, screenWidth, screenHeight);
            // X is stored as the centre, as left() reads it.
            posX.set((double) ((left + width() / 2f) / screenWidth));
        }

        @Override
        public void render(GuiGraphicsExtractor g, Theme t, float x, float y, boolean preview) {
            Minecraft mc = Minecraft.getInstance();
            float w = widthSetting();
            float pxPerDeg = zoom.floatValue();
            // Minecraft yaw 0 faces South; heading 0 should read North.
            int heading = preview ? 45 : Math.floorMod(
                    Math.round(mc.gameRenderer.mainCamera().yRot()) + 180, 360);

            float half = w / 2f;
            Style.panel(g, t, x, y, w, H, Math.min(t.radius() + 2, H / 2f), 1f,
                    ClientManager.get().modules().guiSettings.hudGlass.isOn());

            RenderUtils.scissor(g, x + 2, y, w - 4, H);

            for (int deg = 0; deg < 360; deg += 15) {
                // Wraps the difference into [-180, 179], so marks just across north land on the
                // correct side. Example: deg 0 and heading 350 give -350, which wraps to 10, so N
                // is drawn 10° to the right of the needle.
                int delta = wrapDeg(deg - heading);
                float off = delta * pxPerDeg;
                // Only marks inside the strip are drawn. At width 180 and zoom 1.7 the limit is 86
                // px, which is about ±50°.
                if (Math.abs(off) > half - 4) {
                    continue;
                }
                // Opacity falls linearly from 1 at the needle to 0 at half − 6 px. At a 45° offset
                // in the default setup it is 1 − 76.5/84 ≈ 0.09.
                float edgeFade = 1f - Math.clamp(Math.abs(off) / (half - 6), 0f, 1f);
                float mx = x + half + off;

                // Each 15° step is drawn as exactly one kind of mark: a cardinal at multiples of
                // 90, an intercardinal at the other multiples of 45, and otherwise a minor tick.
                boolean cardinal = deg % 90 == 0;
                boolean inter = deg % 45 == 0 && !cardinal;

                if (cardinal) {
                    String label = nameOf(deg);
                    int c = (deg == 0) ? 0xFFFF6B5E : t.text();
                    float alpha = (0.45f + 0.55f * edgeFade);
                    RenderUtils.centered(g, label, mx, y + 4,
                            ColorUtil.withAlpha(c, alpha), RenderUtils.NFont.DISPLAY, 0.95f);
                    RoundedRenderer.rect(g, mx - 0.75f, y + 16, 1.5f, 4, 0.75f,
                            ColorUtil.withAlpha(c, 0.8f * edgeFade + 0.1f));
                } else if (inter && intercardinal.isOn()) {
                    String label = nameOf(deg);
                    RenderUtils.centered(g, label, mx, y + 5,
                            ColorUtil.withAlpha(t.textDim(), 0.4f + 0.5f * edgeFade),
                            RenderUtils.NFont.TEXT, 0.72f);
                    RoundedRenderer.rect(g, mx - 0.6f, y + 16, 1.2f, 3, 0.6f,
                            ColorUtil.withAlpha(t.textDim(), 0.5f * edgeFade + 0.1f));
                } else if (ticks.isOn()) {
                    RoundedRenderer.rect(g, mx - 0.5f, y + 16, 1, 2.5f, 0.5f,
                            ColorUtil.withAlpha(t.textDim(), 0.35f * edgeFade + 0.08f));
                }
            }
            // The clip set before the loop has to be cleared here, or it would also cut off the
            // needle and the heading text.
            g.disableScissor();

            // center needle
            Style.accentPill(g, t, x + half - 1, y + 2, 2, H - 4, 1, 1);
            GlowRenderer.glow(g, x + half - 3.5f, y + 3, 7, H - 6, 3.5f, 6, t.accent(),
                    0.7f * t.glow());

            if (showHeading.isOn()) {
                // Snaps the heading to the nearest 45°. Example: 350/45 ≈ 7.78 rounds to 8, and
                // 360 % 360 = 0 gives "N".
                String facing = nameOf(round45(heading));
                String text = facing + " · " + heading + "°";
                if (showBiome.isOn() && !biome.isEmpty()) {
                    text += " · " + biome;
                }
                RenderUtils.centered(g, text, x + half, y + H + 2,
                        ColorUtil.withAlpha(t.textDim(), 0.9f), RenderUtils.NFont.TEXT, 0.82f);
            }
        }

        private int wrapDeg(int delta) {
            return ((delta + 180) % 360 + 360) % 360 - 180;
        }

        private int round45(int deg) {
            return Math.round(deg / 45f) * 45 % 360;
        }

        /**
         * For angles that are not multiples of 45 it returns the wrapped degree count as text.
         */
        private String nameOf(int deg) {
            return switch (Math.floorMod(deg, 360)) {
                case 0 -> "N";
                case 45 -> "NE";
                case 90 -> "E";
                case 135 -> "SE";
                case 180 -> "S";
                case 225 -> "SW";
                case 270 -> "W";
                case 315 -> "NW";
                default -> String.format(Locale.ROOT, "%d", Math.floorMod(deg, 360));
            };
        }
    }
}
