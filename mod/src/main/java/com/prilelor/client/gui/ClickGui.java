package com.prilelor.client.gui;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.components.CategoryTab;
import com.prilelor.client.gui.components.SearchBar;
import com.prilelor.client.gui.panels.ModuleListPanel;
import com.prilelor.client.gui.panels.SettingsPanel;
import com.prilelor.client.gui.panels.SidebarPanel;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.modules.ui.GuiSettings;
import com.prilelor.client.rendering.GlowRenderer;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.rendering.ShapeElement;
import com.prilelor.client.utilities.Animation;
import com.prilelor.client.utilities.ColorUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * The Nebula Click GUI — a frosted-glass control surface: a sidebar with the category tabs and
 * tool tabs, a page header with a module count badge and search bar, the module list and the
 * settings panel. The window scales to fit the viewport and fades/zooms in while opening.
 */
public final class ClickGui extends Screen {
    private static final float WIDTH = 620;
    private static final float HEIGHT = 370;
    private static final float SIDEBAR = 140;
    private static final float LIST = 232;

    /**
     * These fields are static so that a newly built ClickGui reopens on the last category and
     * module.
     */
    private static Category lastCategory = Category.SKY;
    private static Module lastSelected; // survives re-opening the GUI

    private final Animation open = new Animation(0f, 11f);
    private final SearchBar search = new SearchBar();
    private final ModuleListPanel moduleList = new ModuleListPanel(this::select);
    private final SettingsPanel settings = new SettingsPanel();

    private final Map<Category, CategoryTab> tabs = new EnumMap<>(Category.class);
    private final List<CategoryTab> navigation = new ArrayList<>(); // category tabs, in display order
    private final CategoryTab resetTab;
    private final SidebarPanel sidebar;

    private Category category = lastCategory;
    private boolean closing;
    private boolean swallowNextChar;
    private long resetArmedAt; // 0 = not armed; else ms timestamp of the first Reset click
    private float scale = 1f;
    private float wx, wy;

    public ClickGui() {
        super(Component.literal("Nebula"));
        for (Category c : Category.values()) {
            CategoryTab tab = new CategoryTab(c.displayName(), c.icon(), () -> setCategory(c));
            tabs.put(c, tab);
            navigation.add(tab);
        }
        CategoryTab themeTab = new CategoryTab("Theme", CategoryTab.Icon.PALETTE, () -> {
            // Opens the theme editor directly, inside its category
            setCategory(Category.INTERFACE);
            select(ClientManager.get().modules().themeEditor);
        });
        CategoryTab layoutTab = new CategoryTab("HUD Layout", CategoryTab.Icon.LAYOUT,
                () -> minecraft.gui.setScreen(new HudEditorScreen(this)));
        CategoryTab saveTab = new CategoryTab("Save config", CategoryTab.Icon.SAVE,
                () -> ClientManager.get().config().save());
        resetTab = new CategoryTab("Reset all", CategoryTab.Icon.GRID, this::reset);
        sidebar = new SidebarPanel(navigation, List.of(themeTab, layoutTab), List.of(saveTab, resetTab));
        // Restore the module that was selected when the GUI was last open.
        settings.show(lastSelected);
    }

    /**
     * Two-click confirmation: a single accidental click on the destructive Reset tab must not wipe
     * the config. The first click arms the tab (highlighted) and shows a status note; clicking again
     * within 3 s performs the reset.
     */
    private void reset() {
        long now = System.currentTimeMillis();
        // While unarmed, resetArmedAt is 0, so now - 0 far exceeds 3000 and the first click only
        // arms.
        if (now - resetArmedAt < 3000) {
            ClientManager.get().config().resetAll();
            // Disarm so that the next reset needs two clicks again.
            resetArmedAt = 0;
        } else {
            resetArmedAt = now;
            ClientManager.get().config().noteStatus("Click Reset again to confirm");
        }
    }

    private void setCategory(Category c) {
        category = c;
        lastCategory = c;
        // A non-blank query overrides the category view, so switching category clears it.
        search.clear();
    }

    private void select(Module module) {
        lastSelected = module;
        settings.show(module);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Deliberately empty — extractRenderState draws its own dim backdrop.
    }

    /** Maps a screen-space mouse coordinate into the scaled window's local space (centered). */
    private double localX(double mx) {
        // This is the inverse of the scale around the screen center. With width 800, scale 0.5 and
        // mx 300, the result is (300 - 400) / 0.5 + 400 = 200.
        return (mx - width / 2.0) / scale + width / 2.0;
    }

    private double localY(double my) {
        return (my - height / 2.0) / scale + height / 2.0;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        GuiSettings gs = ClientManager.get().modules().guiSettings;

        // While closing, the animation runs toward 0. The screen is only removed once it drops
        // below 0.02, so onClose just starts the fade.
        float o = open.update(closing ? 0 : 1);
        if (closing && o < 0.02f) {
            minecraft.gui.setScreen(null);
            return;
        }
        float ease = Animation.easeOutCubic(o);

        Theme t = Theme.current();

        // Fit the window into the viewport with margin (scales down at low GUI scale, so the UI
        // stays reachable), then apply the user's GuiSettings.scale on top and a slow open-zoom.
        float fit = Math.min(1f, Math.min((width - 16) / WIDTH, (height - 16) / HEIGHT));
        // With a 500x300 viewport, fit = min(1, 484/620, 284/370) ≈ 0.77. The open-zoom factor
        // rises from 0.94 at ease 0 to 1.0 when fully open.
        scale = gs.scale.floatValue() * fit * (0.94f + 0.06f * ease);
        // wx and wy are unscaled. The pose transform scales around the screen center, so the
        // window stays centered at any scale.
        wx = (width - WIDTH) / 2f;
        wy = (height - HEIGHT) / 2f;

        ShapeElement.setGlobalOpacity(ease);
        // finally restores full opacity even if drawing throws, so later drawing is not left
        // faded.
        try {
            // Dim backdrop.
            RoundedRenderer.rect(g, 0, 0, width, height, 0, ColorUtil.withAlpha(t.background(), 0.45f));

            g.pose().pushMatrix();
            g.pose().translate(width / 2f, height / 2f);
            g.pose().scale(scale, scale);
            g.pose().translate(-width / 2f, -height / 2f);
            // The mouse is mapped into the same local space the window is drawn in, so hover tests
            // match what is on screen.
            double mx = localX(mouseX), my = localY(mouseY);
            renderWindow(g, t, mx, my);
            g.pose().popMatrix();
        } finally {
            ShapeElement.setGlobalOpacity(1f);
        }
    }

    private void renderWindow(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        // Window panel, centered on the dim backdrop.
        float r = Math.max(8f, t.radius() + 6f);
        // Colored under-glow that radiates out from the window.
        GlowRenderer.glow(g, wx, wy, WIDTH, HEIGHT, r, 40f, t.accent(), 0.22f * t.glow());
        Style.panel(g, t, wx, wy, WIDTH, HEIGHT, r, 1f, true);
        // Top edge highlight for a glassy rim.
        RoundedRenderer.rect(g, wx + r, wy + 1.5f, WIDTH - 2 * r, 1f, 0, ColorUtil.withAlpha(0xFFFFFFFF, 0.25f));

        // ── Sidebar background ──
        Style.innerGlass(g, t, wx + 1, wy + 1, SIDEBAR, HEIGHT - 2, r - 1, t.background(), 0.35f);
        RoundedRenderer.rect(g, wx + SIDEBAR, wy + 12, 1, HEIGHT - 24, 0, t.border());

        // ── Sidebar content ──
        for (Map.Entry<Category, CategoryTab> e : tabs.entrySet()) {
            // Only category tabs are marked selected here. Tool tabs are left as they are.
            e.getValue().setSelected(category == e.getKey());
        }
        // This uses the same 3000 ms window as reset(), so the tab stays highlighted exactly while
        // a second click would reset.
        resetTab.setSelected(System.currentTimeMillis() - resetArmedAt < 3000);
        sidebar.setBounds(wx, wy, SIDEBAR, HEIGHT);
        sidebar.render(g, t, mx, my);

        // ── Page header ──
        float cx = wx + SIDEBAR + 14;
        // A non-blank query switches to a search across all categories. The null category passed
        // to search below means all categories.
        boolean searching = !search.query().isBlank();
        String title = searching ? "Search" : category.displayName();
        String subtitle = searching ? "Results across all categories" : category.subtitle();
        RenderUtils.text(g, title, cx, wy + 14, t.text(), RenderUtils.NFont.DISPLAY);
        RenderUtils.text(g, subtitle, cx, wy + 30, t.textDim(), RenderUtils.NFont.TEXT);

        // Module count badge beside the title.
        int count = ClientManager.get().modules().search(searching ? null : category, search.query()).size();
        String badge = count + (count == 1 ? " module" : " modules");
        // The 0.8 matches the badge text scale, and +12 gives 6 px padding on each side.
        float badgeW = RenderUtils.width(badge, RenderUtils.NFont.TEXT) * 0.8f + 12;
        // Search sits at a fixed x (independent of list/settings widths) just left of settings.
        float sx = cx + LIST + 6;
        // The settings panel stretches to 10 px from the window's right edge.
        float settingsW = wx + WIDTH - 10 - sx;
        // The badge's right edge sits 8 px left of the search bar, which starts at wx + WIDTH -
        // 194.
        float badgeX = wx + WIDTH - 194f - 8 - badgeW;
        RoundedRenderer.rect(g, badgeX, wy + 15, badgeW, 15, 7.5f,
                ColorUtil.withAlpha(t.panel(), 0.55f), 1f, ColorUtil.withAlpha(t.border(), 0.6f));
        RenderUtils.text(g, badge, badgeX + 6, wy + 19.5f, ColorUtil.withAlpha(t.textDim(), 0.9f),
                RenderUtils.NFont.TEXT, 0.8f);

        // ── Search ──
        search.setBounds(wx + WIDTH - 194f, wy + 14, 180, 20);
        search.render(g, t, mx, my);

        // ── Modules list ──
        moduleList.filter(category, search.query());
        // The list highlight follows whatever settings shows, including the module restored from
        // lastSelected.
        moduleList.setSelected(settings.module());
        Style.innerGlass(g, t, cx - 6, wy + 48, LIST, HEIGHT - 58, Math.min(t.radius(), 12), t.background(), 0.16f);
        moduleList.setBounds(cx - 6, wy + 48, LIST, HEIGHT - 58);
        moduleList.render(g, t, mx, my);

        // ── Settings panel ──
        Style.innerGlass(g, t, sx, wy + 48, settingsW, HEIGHT - 58, Math.min(t.radius(), 12), t.panel(), 0.45f);
        settings.setBounds(sx, wy + 48, settingsW, HEIGHT - 58);
        settings.render(g, t, mx, my);
    }

    // ── Input ──

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = localX(event.x()), my = localY(event.y());
        int button = event.button();
        boolean handled = search.mouseClicked(mx, my, button);
        // The first component that handles the click wins, in the order search, sidebar, list.
        handled |= !handled && sidebar.mouseClicked(mx, my, button);
        handled |= !handled && moduleList.mouseClicked(mx, my, button);
        // Settings always gets the click. Once something else has handled it, the far off-screen
        // coordinates make it land outside every settings element.
        boolean settingsHandled = settings.mouseClicked(handled ? -10000 : mx, handled ? -10000 : my, button);
        return handled || settingsHandled;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        settings.mouseReleased(localX(event.x()), localY(event.y()), event.button());
        // Releases and drags always go to settings and are always reported as handled.
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        settings.mouseDragged(localX(event.x()), localY(event.y()));
        return true;
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        double mx = localX(x), my = localY(y);
        return moduleList.mouseScrolled(mx, my, vertical) || settings.mouseScrolled(mx, my, vertical);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        // Cleared on every press, so a swallow armed by an earlier press never eats an unrelated
        // character.
        swallowNextChar = false;
        if (settings.isCapturingKeys()) {
            // Both the key consumer and charTyped see this press — charTyped swallows one time.
            swallowNextChar = true;
            return settings.keyPressed(key, event.modifiers());
        }
        // Search sees keys before Escape and the toggle key, so a focused search box can consume
        // them first.
        if (search.keyPressed(key, event.modifiers())) return true;
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (search.isFocused()) {
                search.setFocused(false);
                return true;
            }
            onClose();
            return true;
        }
        // The toggle key is ignored while search is focused, so typing that character does not
        // close the GUI.
        if (key == ClientManager.get().modules().clickGui.keybind().key() && !search.isFocused()) {
            onClose();
            return true;
        }
        return settings.keyPressed(key, event.modifiers());
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (settings.isCapturingKeys() || swallowNextChar) {
            swallowNextChar = false;
            return true;
        }
        return search.charTyped(event.codepoint());
    }

    @Override
    public void onClose() {
        // This only starts the fade-out. extractRenderState clears the screen once the animation
        // nears 0.
        closing = true;
        search.setFocused(false);
    }

    @Override
    public void removed() {
        // This runs whenever the screen is replaced, including when switching to the HUD editor.
        ClientManager.get().config().save();
    }
}
