package com.prilelor.client.gui;

import com.prilelor.client.NebulaClient;
import com.prilelor.client.core.BooleanSetting;
import com.prilelor.client.core.Category;
import com.prilelor.client.core.ColorSetting;
import com.prilelor.client.core.ConfigManager;
import com.prilelor.client.core.FloatSetting;
import com.prilelor.client.core.IntSetting;
import com.prilelor.client.core.KeybindManager;
import com.prilelor.client.core.Module;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.core.Setting;
import com.prilelor.client.core.StringSetting;
import com.prilelor.client.core.ThemeManager;
import com.prilelor.client.modules.utility.ConfigProfilesModule;
import com.prilelor.client.modules.utility.ImportExportModule;
import com.prilelor.client.modules.utility.KeybindManagerModule;
import com.prilelor.client.modules.utility.ModuleSearchModule;
import com.prilelor.client.modules.utility.SaveLoadModule;
import com.prilelor.client.util.Render2D;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

/**
 * {@link ClickGuiScreen} — an editable multi-column workspace.
 *
 * <p>One window, several category columns at once. The arrow buttons page through the sections one
 * column at a time when the window is too small for all of them, and multi-column layout kicks in
 * once the window is wide enough. Every column has its own scroll position. Per-module keybinds are
 * capture-based.
 */
public class ClickGuiScreen extends Screen {

    private static final Category[] SECTIONS = {
        Category.COMBAT, Category.RENDER, Category.PERFORMANCE, Category.MOVEMENT, Category.PLAYER,
        Category.WORLD, Category.UTILITY, Category.MISC, Category.HUD, null /* Configs */
    };

    private static final int HEADER_H = 32, PAD = 6, GAP = 6;
    private static final int COL_HEAD = 24, ROW_H = 24, SET_H = 22, KEY_H = 18;

    // Inter for the general UI; the "space" display font for the title and section headers.
    private static final FontDescription.Resource UI_FONT = new FontDescription.Resource(
            Identifier.fromNamespaceAndPath("nebula-client", "inter"));
    private static final FontDescription.Resource DISPLAY_FONT = new FontDescription.Resource(
            Identifier.fromNamespaceAndPath("nebula-client", "space"));

    // Live preview palette for the theme designer.
    private static final int[] SWATCHES = {
        0xFF9B5CFF, 0xFF4C7DFF, 0xFFFF4D8D, 0xFF42D6B4, 0xFFFFCC44, 0xFFFFFFFF, 0xFF252533
    };

    private float animation;
    private long openedAt;
    private boolean closing;
    private long closingAt;
    private static final long ANIM_MS = 180L;

    private int winX, winY, winW, winH;     // window rectangle
    private int sectionOffset;              // first visible column (arrow navigation)
    private final int[] scroll = new int[SECTIONS.length]; // per-column scroll
    private final Set<String> expanded = new HashSet<>();
    private final StringBuilder search = new StringBuilder();
    private boolean editingSearch;
    private Setting<?> editingSetting;
    private boolean capturing;
    private Module captureTarget;

    public ClickGuiScreen() {
        super(Component.literal("Nebix Client"));
    }

    @Override
    protected void init() {
        super.init();
        if (winW == 0) {
            winW = Math.min(700, (int) (width * 0.72));
            winH = Math.min(380, (int) (height * 0.64));
            winX = (width - winW) / 2;
            winY = (height - winH) / 2;
        }
        winW = Math.max(300, Math.min(winW, width - 8));
        winH = Math.max(240, Math.min(winH, height - 8));
        winX = Math.max(4, Math.min(winX, width - winW - 4));
        winY = Math.max(4, Math.min(winY, height - winH - 4));
        sectionOffset = 0;
        openedAt = System.currentTimeMillis();
        closing = false;
    }

    /** Open/close fade, 0..1, applied to the whole window. */
    private float windowAlpha() {
        long now = System.currentTimeMillis();
        if (closing) {
            return Math.max(0f, 1f - (float) (now - closingAt) / ANIM_MS);
        }
        return Math.min(1f, (float) (now - openedAt) / ANIM_MS);
    }

    /** Start the close fade; the screen actually closes when the fade completes. */
    private void startClose() {
        if (closing) return;
        closing = true;
        closingAt = System.currentTimeMillis();
    }

    /** Visible columns given the window width: wide enough for several side by side. */
    private int columns() {
        return winW >= 330 ? 3 : winW >= 215 ? 2 : 1;
    }

    private int contentTop() { return winY + HEADER_H + PAD; }
    private int contentBottom() { return winY + winH - PAD; }

    private int columnWidth() {
        int cols = columns();
        return (winW - PAD * 2 - GAP * (cols - 1)) / cols;
    }

    private int columnX(int slot) {
        return winX + PAD + slot * (columnWidth() + GAP);
    }

    private boolean isConfigs(int index) { return index >= 0 && SECTIONS[index] == null; }

    private List<Module> modulesIn(int section) {
        List<Module> result = new ArrayList<>();
        ModuleManager manager = NebulaClient.modules();
        if (manager == null || section < 0 || section >= SECTIONS.length) return result;
        Category category = SECTIONS[section];
        String query = search.toString().toLowerCase();
        for (Module module : manager.modules()) {
            if (module.category() != category) continue;
            if (!query.isEmpty() && !module.name().toLowerCase().contains(query)) continue;
            if (manager.get("Module Search") instanceof ModuleSearchModule filter && filter != module && filter.isEnabled() && !filter.matches(module.name())) continue;
            result.add(module);
        }
        return result;
    }

    /** Lay out a column's rows given the column's scrolled top y. Returns row info for hit-testing. */
    private record Row(int y, int h, Module module, boolean open) {}

    /** A writer for one numeric setting, so int/float clicks share the slider math. */
    private interface Setter { void set(double value); }

    private List<Row> rowsFor(int section, int top) {
        List<Row> rows = new ArrayList<>();
        int y = top - scroll[section];
        for (Module module : modulesIn(section)) {
            boolean open = expanded.contains(module.name());
            int h = COL_HEAD;
            if (open) h += module.settings().size() * SET_H + KEY_H + 6; // settings + keybind + trailing pad
            rows.add(new Row(y, h, module, open));
            y += h + 4;
        }
        return rows;
    }

    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float delta) {
        animation = Math.min(1f, animation + ThemeManager.animationSpeed() * Math.max(delta, 0f));
        float wa = windowAlpha();
        if (closing && wa <= 0f) { onClose(); return; }
        int a = (int) (255 * animation * wa); // fade the whole window in/out
        int accent = ThemeManager.accent();

        // Window shadow + body
        Render2D.rounded(ctx, winX + 5, winY + 7, winX + winW + 5, winY + winH + 7, 14, 0x99000000);
        Render2D.rounded(ctx, winX, winY, winX + winW, winY + winH, 14, Render2D.withAlpha(ThemeManager.background(), a));

        // Gradient header (accent -> secondary accent), then a solid accent rule beneath it.
        Render2D.gradient(ctx, winX + 1, winY + 1, winX + winW - 1, winY + HEADER_H,
                Render2D.mix(accent, 0xFF000000, 0.42f), Render2D.mix(ThemeManager.accentSecondary(), 0xFF000000, 0.5f), 16);
        Render2D.rounded(ctx, winX + 1, winY + 1, winX + winW - 1, winY + 12, 13,
                Render2D.mix(accent, 0xFF000000, 0.45f));
        ctx.fill(winX + 1, winY + HEADER_H - 2, winX + winW - 1, winY + HEADER_H,
                Render2D.mix(accent, 0xFF000000, 0.75f));

        // Accent dot, then the "Nebix" mark in the display font.
        int dotX = winX + 12;
        Render2D.rounded(ctx, dotX, winY + 11, dotX + 8, winY + 19, 4, 0xFFD9B3FF);
        drawDisplay(ctx, "NEBIX", dotX + 14, winY + 8, 0xFFFFFFFF, true);

        // Window controls: close, plus column-scroll arrows
        int right = winX + winW;
        int closeX = right - 28;
        boolean closeHover = Render2D.inside(mx, my, closeX, winY + 7, closeX + 18, winY + 25);
        Render2D.rounded(ctx, closeX, winY + 7, closeX + 18, winY + 25, 5, closeHover ? 0xFFFF5555 : 0x55FFFFFF);
        draw(ctx, "x", closeX + 6, winY + 10, 0xFFFFFFFF, true);

        int arrowR = closeX - 8;
        Render2D.rounded(ctx, arrowR - 20, winY + 8, arrowR, winY + 24, 4, 0x55FFFFFF);
        draw(ctx, ">", arrowR - 13, winY + 10, 0xFFFFFFFF, true);
        Render2D.rounded(ctx, arrowR - 44, winY + 8, arrowR - 24, winY + 24, 4, 0x55FFFFFF);
        draw(ctx, "<", arrowR - 37, winY + 10, 0xFFFFFFFF, true);

        // Global search box (grows into the space left between the title and the controls)
        int searchX = winX + 92;
        int searchW = Math.max(60, (arrowR - 52) - searchX);
        if (searchW > 70) { // only show when there is real room — never mid-text
            Render2D.rounded(ctx, searchX, winY + 7, searchX + searchW, winY + 25, 5,
                    editingSearch ? Render2D.mix(0xFF1C1C28, accent, 0.3f) : 0x44FFFFFF);
            draw(ctx, search.isEmpty() ? "Search modules..." : search.toString(), searchX + 7, winY + 10,
                    search.isEmpty() ? 0xFFCCCCD5 : 0xFFFFFFFF, false);
            if (editingSearch && (System.currentTimeMillis() / 500) % 2 == 0) {
                int caret = searchX + 7 + font.width(search.toString());
                ctx.fill(caret, winY + 9, caret + 1, winY + 22, accent);
            }
        }

        // Columns
        int cols = columns();
        for (int slot = 0; slot < cols; slot++) {
            int index = sectionOffset + slot;
            if (index >= SECTIONS.length) break;
            int x = columnX(slot);
            int w = columnWidth();
            int y = contentTop();
            int h = contentBottom() - y;

            Render2D.rounded(ctx, x, y, x + w, y + h, 11, Render2D.withAlpha(0xFF14141E, a));

            // Column title (display font, accent), with a short accent rule beneath it
            String title = isConfigs(index) ? "CONFIG" : SECTIONS[index].label();
            drawDisplay(ctx, title, x + 10, y + 6, accent, true);
            ctx.fill(x + 12, y + COL_HEAD - 4, x + w - 12, y + COL_HEAD - 3, Render2D.withAlpha(accent, a));

            // Scissor keeps scrolled rows inside the column
            ctx.enableScissor(x + 3, y + COL_HEAD, x + w - 3, y + h - 4);
            if (isConfigs(index)) renderConfigs(ctx, mx, my, x + 8, y + COL_HEAD + 4, w - 16, accent);
            else renderModuleColumn(ctx, mx, my, index, x + 8, y + COL_HEAD + 4, w - 16);
            ctx.disableScissor();

            // Scrollbar
            if (!isConfigs(index)) {
                int total = rowsFor(index, y + COL_HEAD + 4).size() * (ROW_H + 4);
                int view = h - COL_HEAD - 8;
                if (total > view) {
                    int barH = Math.max(16, view * view / total);
                    int barY = y + COL_HEAD + 4 + (view - barH) * scroll[index] / Math.max(1, total - view);
                    ctx.fill(x + w - 4, Math.min(barY, y + h - barH - 2), x + w - 2,
                            Math.min(barY + barH, y + h - 2), Render2D.withAlpha(accent, a));
                }
            }
        }
    }

    private void renderModuleColumn(GuiGraphicsExtractor ctx, int mx, int my, int section, int x, int top, int w) {
        for (Row row : rowsFor(section, top)) {
            if (row.y() + row.h() < top || row.y() > contentBottom()) continue;
            Module module = row.module();
            int y = row.y();

            // Module header: colored bar · name · gear · ON/OFF badge
            boolean hover = Render2D.inside(mx, my, x, y, x + w, y + ROW_H);
            Render2D.rounded(ctx, x, y, x + w, y + ROW_H, 7, hover ? 0xFF22222F : 0xFF1D1D28);
            ctx.fill(x, y + 6, x + 3, y + ROW_H - 6, module.isEnabled() ? ThemeManager.accent() : 0xFF444455);
            draw(ctx, module.name(), x + 8, y + 5, module.isEnabled() ? 0xFFFFFFFF : 0xFFBBBBD0, false);

            int gearX = x + w - 50;
            int badgeX = x + w - 40;
            draw(ctx, row.open() ? "-" : "+", gearX + 4, y + 5, 0xFFB0B0C0, true);
            Render2D.rounded(ctx, badgeX, y + 5, badgeX + 32, y + 19, 5,
                    module.isEnabled() ? ThemeManager.accent() : 0xFF3A3A48);
            draw(ctx, module.isEnabled() ? "ON" : "OFF", badgeX + 5, y + 7, 0xFFFFFFFF, true);

            if (!row.open()) continue;

            // Settings
            int sy = y + COL_HEAD + 2;
            for (Setting<?> setting : module.settings()) {
                renderSetting(ctx, mx, my, setting, x + 6, sy, w - 12);
                sy += SET_H;
            }
            // Per-module keybind row
            Render2D.rounded(ctx, x + 6, sy, x + w - 6, sy + KEY_H - 2, 5, 0xFF111119);
            draw(ctx, "Keybind", x + 12, sy + 4, 0xFF9999AE, false);
            KeyMapping mapping = KeybindManager.keyFor(module);
            String key = capturing && captureTarget == module ? "..."
                    : mapping == null || mapping.isUnbound() ? "NONE" : mapping.getTranslatedKeyMessage().getString();
            draw(ctx, key, x + w - 82, sy + 4, ThemeManager.accent(), false);
        }
        if (modulesIn(section).isEmpty() && search.isEmpty()) {
            draw(ctx, "No modules", x + 8, top + 6, 0xFF777789, false);
        }
    }

    private void renderSetting(GuiGraphicsExtractor ctx, int mx, int my, Setting<?> setting, int sx, int sy, int sw) {
        draw(ctx, setting.name(), sx + 2, sy + 2, 0xFFFFFFFF, false);
        int right = sx + sw;
        if (setting instanceof BooleanSetting bool) {
            Render2D.rounded(ctx, right - 38, sy + 1, right - 2, sy + 17, 5, bool.get() ? ThemeManager.accent() : 0xFF353545);
            draw(ctx, bool.get() ? "ON" : "OFF", right - 32, sy + 4, 0xFFFFFFFF, true);
        } else if (setting instanceof IntSetting i) {
            renderNumeric(ctx, i.get(), i.min(), i.max(), sx, sy, sw, true);
        } else if (setting instanceof FloatSetting f) {
            renderNumeric(ctx, f.get(), f.min(), f.max(), sx, sy, sw, false);
        } else if (setting instanceof ColorSetting color) {
            Render2D.rounded(ctx, right - 52, sy + 1, right - 2, sy + 17, 5, color.get());
            draw(ctx, "#", right - 48, sy + 4, 0xFFFFFFFF, true);
        } else if (setting instanceof StringSetting string) {
            boolean active = editingSetting == string;
            Render2D.rounded(ctx, right - 92, sy + 1, right - 2, sy + 17, 5,
                    active ? Render2D.mix(0xFF1A1A28, ThemeManager.accent(), 0.3f) : 0xFF101018);
            draw(ctx, string.get(), right - 88, sy + 4, string.get().isEmpty() ? 0xFF777789 : 0xFFFFFFFF, false);
        }
    }

    private void renderNumeric(GuiGraphicsExtractor ctx, Number value, double min, double max, int sx, int sy, int sw, boolean isInt) {
        int barX = sx + Math.min(96, sw / 2);
        int barW = Math.max(30, sw - (barX - sx) - 46);
        Render2D.rounded(ctx, barX, sy + 7, barX + barW, sy + 13, 3, 0xFF343444);
        double t = max > min ? (value.doubleValue() - min) / (max - min) : 0;
        ctx.fill(barX, sy + 7, barX + (int) (barW * Math.max(0, Math.min(1, t))), sy + 13, ThemeManager.accent());
        draw(ctx, isInt ? String.valueOf(value.intValue()) : String.format("%.2f", value.floatValue()), barX + barW + 5, sy + 6, 0xFFFFFFFF, false);
    }

    private void renderConfigs(GuiGraphicsExtractor ctx, int mx, int my, int x, int top, int w, int accent) {
        ConfigManager config = NebulaClient.config();
        if (config == null) return;
        int y = top - scroll[SECTIONS.length - 1];

        sectionLabel(ctx, x, y, "AUTOMATION"); y += 18;
        boolean allow = config.data().allowMultiplayerAutomation;
        draw(ctx, "Work on servers", x + 2, y + 2, allow ? 0xFF66FF99 : 0xFFAAAAAA, false);
        toggleBox(ctx, mx, my, x + w - 46, y, allow, accent); y += 24;
        boolean team = config.data().teamCheck;
        draw(ctx, "Team Check", x + 2, y + 2, team ? 0xFF66FF99 : 0xFFAAAAAA, false);
        toggleBox(ctx, mx, my, x + w - 46, y, team, accent); y += 26;

        sectionLabel(ctx, x, y, "COMBAT REACH"); y += 18;
        draw(ctx, String.format("%.1f m", config.data().combatReach), x + w - 60, y, accent, true);
        Render2D.rounded(ctx, x + 2, y + 14, x + w - 2, y + 20, 3, 0xFF343444);
        double t = Math.max(0, Math.min(1, (config.data().combatReach - 1.0) / 9.0));
        ctx.fill(x + 2, y + 14, x + 2 + (int) ((w - 4) * t), y + 20, accent); y += 30;

        sectionLabel(ctx, x, y, "THEME"); y += 18;
        ConfigManager.ThemeData theme = ThemeManager.get();
        int[] colors = {theme.accent, theme.accentSecondary, theme.background, theme.text};
        String[] labels = {"Primary", "Secondary", "Background", "Text"};
        for (int i = 0; i < 4; i++) {
            draw(ctx, labels[i], x + 2, y + 5, 0xFFFFFFFF, false);
            for (int s = 0; s < SWATCHES.length; s++) {
                int bx = x + 110 + s * 18;
                if (bx + 14 > x + w) break;
                Render2D.rounded(ctx, bx, y + 1, bx + 14, y + 16, 4, SWATCHES[s]);
            }
            y += 20;
        }
        y += 8;

        sectionLabel(ctx, x, y, "PROFILES"); y += 18;
        int shown = 0;
        for (String name : config.profiles().keySet()) {
            if (y > contentBottom() - 10 || shown > 8) break;
            boolean hover = Render2D.inside(mx, my, x, y, x + w, y + 20);
            Render2D.rounded(ctx, x, y, x + w, y + 20, 5, hover ? 0xFF262634 : 0xFF1C1C28);
            draw(ctx, name + (name.equals(config.activeProfile()) ? "  [active]" : ""), x + 8, y + 4, 0xFFFFFFFF, false);
            y += 22; shown++;
        }
        y += 6;
        button(ctx, "New", x + 0, y, (w - 6) / 2, 22, mx, my, accent);
        button(ctx, "Delete", x + (w + 6) / 2, y, (w - 6) / 2, 22, mx, my, accent);
        y += 26;
        button(ctx, "Save", x + 0, y, (w - 6) / 2, 22, mx, my, accent);
        button(ctx, "Load", x + (w + 6) / 2, y, (w - 6) / 2, 22, mx, my, accent);
        y += 26;
        button(ctx, "Import", x + 0, y, (w - 6) / 2, 22, mx, my, ThemeManager.accentSecondary());
        button(ctx, "Export", x + (w + 6) / 2, y, (w - 6) / 2, 22, mx, my, ThemeManager.accentSecondary());
        y += 28;

        sectionLabel(ctx, x, y, "KEYBINDS"); y += 18;
        ModuleManager manager = NebulaClient.modules();
        if (manager != null) {
            int count = 0;
            for (Module module : manager.modules()) {
                if (y > contentBottom() - 10 || count > 10) break;
                boolean hover = Render2D.inside(mx, my, x, y, x + w, y + 18);
                Render2D.rounded(ctx, x, y, x + w, y + 18, 4, hover ? 0xFF262634 : 0xFF1A1A24);
                draw(ctx, module.name(), x + 6, y + 3, 0xFFFFFFFF, false);
                KeyMapping mapping = KeybindManager.keyFor(module);
                String key = mapping == null || mapping.isUnbound() ? "NONE" : mapping.getTranslatedKeyMessage().getString();
                draw(ctx, capturing && captureTarget == module ? "..." : key, x + w - 68, y + 3, accent, false);
                y += 20; count++;
            }
            if (manager.get("Keybind Manager") instanceof KeybindManagerModule keys && keys.showVanilla()) {
                for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
                    if (y > contentBottom() - 10) break;
                    Render2D.rounded(ctx, x, y, x + w, y + 18, 4, 0xFF1A1A24);
                    draw(ctx, Component.translatable(mapping.getName()).getString(), x + 6, y + 3, 0xFFBBBBD0, false);
                    draw(ctx, mapping.getTranslatedKeyMessage().getString(), x + w - 68, y + 3, accent, false);
                    y += 20;
                }
            }
        }
    }

    private void sectionLabel(GuiGraphicsExtractor ctx, int x, int y, String text) {
        draw(ctx, text, x, y, ThemeManager.accent(), true);
    }

    private void toggleBox(GuiGraphicsExtractor ctx, int mx, int my, int x, int y, boolean on, int accent) {
        Render2D.rounded(ctx, x, y, x + 40, y + 18, 5, on ? 0xFF44DD88 : 0xFF555566);
        draw(ctx, on ? "ON" : "OFF", x + 8, y + 3, 0xFFFFFFFF, true);
    }

    private void button(GuiGraphicsExtractor ctx, String label, int bx, int by, int bw, int bh, int mx, int my, int color) {
        boolean hover = Render2D.inside(mx, my, bx, by, bx + bw, by + bh);
        Render2D.rounded(ctx, bx, by, bx + bw, by + bh, 5, hover ? Render2D.mix(color, 0xFFFFFFFF, 0.18f) : Render2D.mix(color, 0xFF000000, 0.35f));
        draw(ctx, label, bx + (bw - font.width(label)) / 2, by + (bh - 9) / 2, 0xFFFFFFFF, true);
    }

    /** Body text in the Inter UI font. */
    private void draw(GuiGraphicsExtractor ctx, String text, int x, int y, int color, boolean bold) {
        if (font == null || text == null) return;
        ctx.text(font, Component.literal(text).withStyle(
                Style.EMPTY.withBold(bold).withFont(UI_FONT)), x, y, color);
    }

    /** Headings/chrome in the display font. */
    private void drawDisplay(GuiGraphicsExtractor ctx, String text, int x, int y, int color, boolean bold) {
        if (font == null || text == null) return;
        ctx.text(font, Component.literal(text).withStyle(
                Style.EMPTY.withBold(bold).withFont(DISPLAY_FONT)), x, y, color);
    }

    // ===================================================================== input

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (closing) return true;
        int mx = (int) event.x();
        int my = (int) event.y();
        if (event.button() != 1) return super.mouseClicked(event, doubleClick);

        // Window controls
        int right = winX + winW;
        int closeX = right - 28;
        int arrowR = closeX - 8;
        if (Render2D.inside(mx, my, closeX, winY + 7, closeX + 18, winY + 25)) { startClose(); return true; }
        if (Render2D.inside(mx, my, arrowR - 20, winY + 8, arrowR, winY + 24)) { sectionOffset = Math.min(SECTIONS.length - 1, sectionOffset + 1); return true; }
        if (Render2D.inside(mx, my, arrowR - 44, winY + 8, arrowR - 24, winY + 24)) { sectionOffset = Math.max(0, sectionOffset - 1); return true; }

        // Search box
        int searchX = winX + 92;
        int searchW = Math.max(60, (arrowR - 52) - searchX);
        if (searchW > 70 && Render2D.inside(mx, my, searchX, winY + 7, searchX + searchW, winY + 25)) {
            editingSearch = true; editingSetting = null; return true;
        }

        // Columns
        int cols = columns();
        for (int slot = 0; slot < cols; slot++) {
            int index = sectionOffset + slot;
            if (index >= SECTIONS.length) break;
            int x = columnX(slot) + 8;
            int w = columnWidth() - 16;
            if (mx < x - 8 || mx > x + w + 8) continue;
            // The column's title hides the rows scrolled up under it, so they take no clicks.
            if (my < contentTop() + COL_HEAD) return true;
            // clickConfigs applies the config column's scroll itself
            if (isConfigs(index)) clickConfigs(mx, my, x, contentTop() + COL_HEAD + 4);
            else clickColumn(mx, my, index, x, contentTop() + COL_HEAD + 4, w);
            return true;
        }
        return true;
    }

    private void clickColumn(int mx, int my, int section, int x, int top, int w) {
        for (Row row : rowsFor(section, top)) {
            int y = row.y();
            if (my < y || my > y + row.h()) continue;
            Module module = row.module();
            int gearX = x + w - 50;
            int badgeX = x + w - 40;
            if (my <= y + ROW_H) {
                if (mx >= gearX && mx <= gearX + 20) {
                    if (!expanded.add(module.name())) expanded.remove(module.name());
                } else {
                    NebulaClient.modules().toggle(module.name(), Minecraft.getInstance());
                    NebulaClient.saveSettings();
                }
                return;
            }
            if (!row.open()) return;
            int sy = y + COL_HEAD + 2;
            for (Setting<?> setting : module.settings()) {
                if (my >= sy && my <= sy + SET_H) { clickSetting(mx, setting, x + 6, w - 12); NebulaClient.saveSettings(); return; }
                sy += SET_H;
            }
            if (my >= sy && my <= sy + KEY_H) { capturing = true; captureTarget = module; }
            return;
        }
    }

    private void clickSetting(int mx, Setting<?> setting, int sx, int sw) {
        int right = sx + sw;
        if (setting instanceof BooleanSetting bool) {
            if (mx >= right - 38) bool.toggle();
        } else if (setting instanceof IntSetting i) {
            clickNumeric(mx, sx, sw, i.min(), i.max(), true, v -> i.set((int) v));
        } else if (setting instanceof FloatSetting f) {
            clickNumeric(mx, sx, sw, f.min(), f.max(), false, v -> f.set((float) v));
        } else if (setting instanceof ColorSetting color) {
            if (mx >= right - 52) {
                int current = color.get() & 0x00FFFFFF;
                int index = -1;
                for (int k = 0; k < SWATCHES.length; k++) if ((SWATCHES[k] & 0x00FFFFFF) == current) index = k;
                color.set(SWATCHES[(index + 1) % SWATCHES.length]);
            }
        } else if (setting instanceof StringSetting) {
            editingSetting = setting; editingSearch = false;
        }
    }

    private void clickNumeric(int mx, int sx, int sw, double min, double max, boolean isInt, Setter setter) {
        int barX = sx + Math.min(96, sw / 2);
        int barW = Math.max(30, sw - (barX - sx) - 46);
        if (mx >= barX && mx <= barX + barW) {
            setter.set(min + Math.max(0, Math.min(1, (double) (mx - barX) / barW)) * (max - min));
        }
    }

    private void clickConfigs(int mx, int my, int x, int top) {
        ConfigManager config = NebulaClient.config();
        if (config == null) return;
        int w = columnWidth() - 16;
        int y = top - scroll[SECTIONS.length - 1];

        y += 18;
        if (inside(mx, my, x + w - 46, y, x + w - 6, y + 18)) { config.data().allowMultiplayerAutomation = !config.data().allowMultiplayerAutomation; config.save(); return; }
        y += 24;
        if (inside(mx, my, x + w - 46, y, x + w - 6, y + 18)) { config.data().teamCheck = !config.data().teamCheck; config.save(); return; }
        y += 44;
        if (inside(mx, my, x + 2, y + 14, x + w - 2, y + 20)) {
            config.data().combatReach = 1.0 + Math.max(0, Math.min(1, (double) (mx - x - 2) / (w - 4))) * 9.0;
            applyReach(config.data().combatReach); NebulaClient.saveSettings(); config.save(); return;
        }
        y += 48;
        ThemeManager.get();
        for (int i = 0; i < 4; i++) {
            for (int s = 0; s < SWATCHES.length; s++) {
                int bx = x + 110 + s * 18;
                if (bx + 14 > x + w) break;
                if (inside(mx, my, bx, y + 1, bx + 14, y + 16)) { setTheme(i, SWATCHES[s]); NebulaClient.saveSettings(); return; }
            }
            y += 20;
        }
        y += 26;
        int shown = 0;
        for (String name : config.profiles().keySet()) {
            if (y > contentBottom() - 10 || shown > 8) break;
            if (inside(mx, my, x, y, x + w, y + 20)) {
                if (NebulaClient.modules().get("Config Profiles") instanceof ConfigProfilesModule p) p.activate(name, Minecraft.getInstance());
                return;
            }
            y += 22; shown++;
        }
        y += 6;
        if (inside(mx, my, x + 0, y, x + (w - 6) / 2, y + 22)) { if (NebulaClient.modules().get("Config Profiles") instanceof ConfigProfilesModule p) p.create(p.profileNameValue()); return; }
        if (inside(mx, my, x + (w + 6) / 2, y, x + w, y + 22)) { if (NebulaClient.modules().get("Config Profiles") instanceof ConfigProfilesModule p) p.delete(config.activeProfile()); return; }
        y += 26;
        if (inside(mx, my, x + 0, y, x + (w - 6) / 2, y + 22)) { if (NebulaClient.modules().get("Save / Load") instanceof SaveLoadModule s) s.save(); return; }
        if (inside(mx, my, x + (w + 6) / 2, y, x + w, y + 22)) { if (NebulaClient.modules().get("Save / Load") instanceof SaveLoadModule s) s.load(); return; }
        y += 26;
        if (inside(mx, my, x + 0, y, x + (w - 6) / 2, y + 22)) { if (NebulaClient.modules().get("Import / Export") instanceof ImportExportModule m) m.importNow(); return; }
        if (inside(mx, my, x + (w + 6) / 2, y, x + w, y + 22)) { if (NebulaClient.modules().get("Import / Export") instanceof ImportExportModule m) m.exportNow(); return; }
        y += 46;
        ModuleManager manager = NebulaClient.modules();
        if (manager != null) {
            int count = 0;
            for (Module module : manager.modules()) {
                if (y > contentBottom() - 10 || count > 10) break;
                if (inside(mx, my, x, y, x + w, y + 18)) { capturing = true; captureTarget = module; return; }
                y += 20; count++;
            }
        }
    }

    private static boolean inside(int px, int py, int x1, int y1, int x2, int y2) {
        return px >= x1 && px <= x2 && py >= y1 && py <= y2;
    }

    private void applyReach(double value) {
        ModuleManager modules = NebulaClient.modules();
        if (modules == null) return;
        for (Module module : modules.modules()) {
            if (module.category() != Category.COMBAT) continue;
            Setting<?> setting = module.setting("Reach");
            if (setting instanceof FloatSetting f) f.set((float) value);
            else if (setting instanceof IntSetting i) i.set((int) Math.round(value));
        }
    }

    private void setTheme(int index, int color) {
        ConfigManager.ThemeData t = ThemeManager.get();
        switch (index) {
            case 0 -> t.accent = color;
            case 1 -> t.accentSecondary = color;
            case 2 -> t.background = color;
            default -> t.text = color;
        }
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) { return super.mouseReleased(event); }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int cols = columns();
        for (int slot = 0; slot < cols; slot++) {
            int index = sectionOffset + slot;
            if (index >= SECTIONS.length) break;
            int x = columnX(slot);
            if (mouseX >= x && mouseX <= x + columnWidth()) {
                int step = (int) Math.signum(scrollY) * (ROW_H + 10);
                // A module column scrolls no further than its last row; the config column has no row list.
                int total = 0;
                for (Row row : rowsFor(index, 0)) total += row.h() + 4;
                int max = isConfigs(index) ? Integer.MAX_VALUE : Math.max(0, total - (contentBottom() - contentTop() - COL_HEAD - 8));
                scroll[index] = Math.max(0, Math.min(max, scroll[index] - step));
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (capturing) {
            if (captureTarget != null && event.key() != 41) {
                KeybindManager.setKey(captureTarget, event.key());
                if (NebulaClient.modules().get("Keybind Manager") instanceof KeybindManagerModule keys) keys.capture(event.key());
                NebulaClient.saveSettings();
            }
            capturing = false; captureTarget = null;
            return true;
        }
        if (editingSearch || editingSetting != null) {
            if (event.key() == 41) { editingSearch = false; editingSetting = null; return true; }
            if (event.key() == 42) {
                if (editingSearch && !search.isEmpty()) search.deleteCharAt(search.length() - 1);
                else if (editingSetting instanceof StringSetting s && !s.get().isEmpty()) { s.set(s.get().substring(0, s.get().length() - 1)); NebulaClient.saveSettings(); }
                return true;
            }
            // Swallow every key while a field has focus so typing does not leak to the game
            // (movement keys, the inventory key, etc.) — printable characters arrive via charTyped.
            return true;
        }
        if (event.key() == 41 || KeybindManager.OPEN_GUI.matches(event)) {
            startClose(); return true;
        }
        return super.keyPressed(event);
    }

    public boolean charTyped(CharacterEvent event) {
        String s = event.codepointAsString();
        if (s.isEmpty()) return false;
        if (editingSearch || editingSetting != null) {
            if (editingSearch) search.append(s);
            else if (editingSetting instanceof StringSetting string) { string.set(string.get() + s); NebulaClient.saveSettings(); }
            else return false;
            return true;
        }
        if (capturing) return false;
        editingSearch = true;
        search.append(s);
        return true;
    }

    public boolean isInputCaptured() {
        return editingSearch || editingSetting != null || capturing;
    }

    public boolean isPauseScreen() { return false; }
}
