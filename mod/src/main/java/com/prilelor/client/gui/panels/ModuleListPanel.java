/*
 * Module card list for the GUI. filter records a category and a search query and marks the list
 * dirty. The next render rebuilds the shown list from the module registry's search, mapping each
 * result to a cached card, so each module gets one card that is reused across filter changes. When
 * nothing matches, a message naming the query is drawn instead of cards, and clicks only reach the
 * cards currently shown.
 */
package com.prilelor.client.gui.panels;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.components.ModuleButton;
import com.prilelor.client.gui.components.Panel;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.modules.Category;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.RenderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.jspecify.annotations.Nullable;

/**
 * Vertical stack of module cards filtered by category and search query; the
 * stack is rebuilt whenever the filter changes, keeping each module's card.
 */
public final class ModuleListPanel extends Panel {
    /**
     * Card cache keyed by module and never pruned, so a card keeps its state while it is filtered
     * out.
     */
    private final Map<Module, ModuleButton> buttons = new HashMap<>();
    private final List<ModuleButton> visible = new ArrayList<>();
    private final Consumer<Module> onSelect;
    private @Nullable Category category;
    private String query = "";
    /**
     * Starts true so the first render builds the list.
     */
    private boolean dirty = true;

    public ModuleListPanel(Consumer<Module> onSelect) {
        this.onSelect = onSelect;
        this.spacing = 6;
    }

    public void filter(@Nullable Category category, String query) {
        // The category is compared by reference. Scroll is reset only on a real change, so calling
        // filter every frame with the same values keeps the scroll position.
        if (category != this.category || !query.equals(this.query)) {
            this.category = category;
            this.query = query;
            this.dirty = true;
            resetScroll();
        }
    }

    /** The cards currently shown. */
    public List<ModuleButton> visibleButtons() {
        // Live internal list: it is cleared and refilled in place on the next render after a
        // filter change.
        return visible;
    }

    public void setSelected(@Nullable Module module) {
        // Updates every cached card, hidden ones included, so a card keeps its selected look when
        // a filter brings it back. Passing null clears all of them.
        for (ModuleButton b : buttons.values()) {
            b.setSelected(b.module() == module);
        }
    }

    @Override
    public void render(GuiGraphicsExtractor g, Theme t, double mx, double my) {
        if (dirty) {
            visible.clear();
            for (Module m : ClientManager.get().modules().search(category, query)) {
                // The search result order becomes the display order.
                ModuleButton b = buttons.computeIfAbsent(m, k -> new ModuleButton(k, onSelect));
                visible.add(b);
            }
            dirty = false;
        }
        if (visible.isEmpty()) {
            RenderUtils.centered(g, "No module matches \"" + query + "\"", x + w / 2f, y + 24,
                t.textDim(), RenderUtils.NFont.TEXT, 1f);
            return;
        }
        layoutAndRender(g, t, mx, my, visible);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        return clickChildren(visible, mx, my, button, isHovered(mx, my));
    }
}
