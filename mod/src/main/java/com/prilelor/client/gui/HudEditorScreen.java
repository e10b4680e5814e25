/*
 * Lets the user move HUD elements by dragging them over the live game view. Each frame draws a dim
 * backdrop and two center guides, then every shown element in edit mode with an outline whose
 * color marks hover or drag. A left click grabs the topmost enabled element under the cursor and
 * keeps the grab offset. Drags move that element, snapping it to the center lines, and any release
 * drops it. Closing saves the config and returns to the parent screen.
 */
package com.prilelor.client.gui;

import com.prilelor.client.core.ClientManager;
import com.prilelor.client.gui.hud.HudElement;
import com.prilelor.client.gui.themes.Theme;
import com.prilelor.client.rendering.RenderUtils;
import com.prilelor.client.rendering.RoundedRenderer;
import com.prilelor.client.utilities.ColorUtil;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

import org.lwjgl.glfw.GLFW;

/**
 * Drag-to-place layout editor for the HUD. Opened from the Click GUI's Layout tab. While open,
 * HUD elements are rendered live in edit mode; dragging an enabled element moves it and closing
 * the editor saves the layout. Faint center guides help line elements up.
 */
public final class HudEditorScreen extends Screen {
    /**
     * Screen to return to on close; a null parent is passed straight to setScreen.
     */
    private final @Nullable Screen parent;
    /**
     * Element being moved; set only by mouseClicked and cleared by any mouse release.
     */
    private @Nullable HudElement dragging;
    /**
     * Cursor offset from the element's top-left corner at grab time, so the element keeps its
     * place under the cursor instead of jumping its corner to it.
     */
    private float grabX, grabY;

    public HudEditorScreen(@Nullable Screen parent) {
        super(Component.literal("Nebula HUD Layout"));
        this.parent = parent;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Intentionally empty so the world stays visible behind the editor.
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        Theme t = Theme.current();
        RoundedRenderer.rect(g, 0, 0, width, height, 0, ColorUtil.withAlpha(t.background(), 0.35f));
        // Subtle center guides.
        RoundedRenderer.rect(g, width / 2f - 0.5f, 0, 1, height, 0, ColorUtil.withAlpha(t.accent(), 0.15f));
        RoundedRenderer.rect(g, 0, height / 2f - 0.5f, width, 1, 0, ColorUtil.withAlpha(t.accent(), 0.15f));

        for (HudElement e : ClientManager.get().hud().elements()) {
            // An element is skipped only when it is both not visible and its owner is disabled, so
            // a visible element of a disabled owner is still drawn, though mouseClicked never
            // grabs it.
            if (!e.isVisible() && !e.owner().isEnabled()) continue;
            float x = e.left(width), y = e.top(height);
            boolean hovered = mouseX >= x && mouseX < x + e.width() && mouseY >= y && mouseY < y + e.height();
            e.render(g, t, x, y, true);
            // Selection outline + name label.
            int outline = dragging == e ? t.accent() : hovered ? ColorUtil.withAlpha(t.accent(), 0.7f) : ColorUtil.withAlpha(0xFFFFFFFF, 0.25f);
            RoundedRenderer.outline(g, x - 3, y - 3, e.width() + 6, e.height() + 6, 6, 1, outline);
            if (hovered || dragging == e) {
                RenderUtils.text(g, e.name(), x, y - 13, t.text(), RenderUtils.NFont.TEXT);
            }
        }

        String hint = "Drag elements to move them  ·  Esc to return";
        float hw = RenderUtils.width(hint, RenderUtils.NFont.TEXT) + 20;
        RoundedRenderer.rect(g, width / 2f - hw / 2f, height - 30, hw, 18, 9,
                ColorUtil.withAlpha(t.panel(), 0.85f), 1f, t.border());
        RenderUtils.centered(g, hint, width / 2f, height - 25, t.textDim(), RenderUtils.NFont.TEXT, 1f);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button (0) can start a drag.
        if (event.button() != 0) return false;
        List<HudElement> elements = ClientManager.get().hud().elements();
        // Topmost = last in registry order; check in reverse.
        for (int i = elements.size() - 1; i >= 0; i--) {
            HudElement e = elements.get(i);
            if (!e.owner().isEnabled()) continue;
            float x = e.left(width), y = e.top(height);
            if (event.x() >= x && event.x() < x + e.width() && event.y() >= y && event.y() < y + e.height()) {
                dragging = e;
                // Example: a click at (105, 52) on an element at left 100, top 50 stores a grab of
                // (5, 2).
                grabX = (float) event.x() - x;
                grabY = (float) event.y() - y;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (dragging != null) {
            float x = (float) event.x() - grabX;
            float y = (float) event.y() - grabY;
            // Snap to screen center lines for easy alignment.
            if (Math.abs(x + dragging.width() / 2f - width / 2f) < 4) x = width / 2f - dragging.width() / 2f;
            if (Math.abs(y + dragging.height() / 2f - height / 2f) < 4) y = height / 2f - dragging.height() / 2f;
            dragging.moveTo(x, y, width, height);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any button's release ends the drag and reports the event handled.
        dragging = null;
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        ClientManager.get().config().save(); // commit the new layout
        // A ClickGui parent is replaced by a new instance, which restores the last category and
        // selected module from ClickGui's static fields and replays its opening animation.
        minecraft.gui.setScreen(parent instanceof ClickGui ? new ClickGui() : parent);
    }
}
