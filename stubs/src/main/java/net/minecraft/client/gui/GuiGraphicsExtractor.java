// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Collects one frame's GUI drawing. Every fill, outline, text, item and sprite is kept in {@link #drawn} in screen
 * (GUI) coordinates after the pose's transform, clipped to the scissor stack.
 */
public class GuiGraphicsExtractor {
    /** One drawn thing: kind is fill, outline, text, item or sprite; text holds the string, item id or sprite id. */
    public record Drawn(String kind, int x1, int y1, int x2, int y2, int argb, String text) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Minecraft minecraft;
    private final GuiRenderState guiRenderState;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public GuiGraphicsExtractor(Minecraft minecraft, GuiRenderState guiRenderState) {
        this.minecraft = minecraft;
        this.guiRenderState = guiRenderState;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        add("fill", x1, y1, x2, y2, argb, null, true);
    }

    /** A one-pixel frame around the box with these corners. */
    public void outline(int x1, int y1, int x2, int y2, int argb) {
        add("outline", x1, y1, x2, y2, argb, null, false);
    }

    public void text(Font font, String text, int x, int y, int argb) {
        if ((argb >>> 24) != 0) {
            add("text", x, y, x + font.width(text), y + font.lineHeight, argb, text, false);
        }
    }

    public void text(Font font, Component text, int x, int y, int argb) {
        text(font, text, x, y, argb, true);
    }

    /** Draws a component; its style colour, if any, replaces the RGB of the given colour. Alpha 0 draws nothing. */
    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        if ((argb >>> 24) == 0) {
            return;
        }
        TextColor color = text.getStyle().getColor();
        int c = color == null ? argb : (argb & 0xFF000000) | color.getValue();
        add("text", x, y, x + font.width(text), y + font.lineHeight, c, text.getString(), false);
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            add("item", x, y, x + 16, y + 16, 0xFFFFFFFF, stack.getItem().toString(), false);
        }
    }

    /** A GUI sprite (texture) drawn over the box. */
    public void blit(Identifier sprite, int x, int y, int width, int height) {
        add("sprite", x, y, x + width, y + height, 0xFFFFFFFF, sprite.toString(), false);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] r = transform(x1, y1, x2, y2);
        int[] top = scissors.peek();
        if (top != null) {
            r = new int[] {Math.max(r[0], top[0]), Math.max(r[1], top[1]), Math.min(r[2], top[2]), Math.min(r[3], top[3])};
        }
        scissors.push(r);
    }

    public void disableScissor() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    private void add(String kind, int x1, int y1, int x2, int y2, int argb, String text, boolean clip) {
        int[] r = transform(x1, y1, x2, y2);
        int[] s = scissors.peek();
        if (s != null) {
            if (r[2] <= s[0] || r[0] >= s[2] || r[3] <= s[1] || r[1] >= s[3]) {
                return;
            }
            if (clip) {
                r = new int[] {Math.max(r[0], s[0]), Math.max(r[1], s[1]), Math.min(r[2], s[2]), Math.min(r[3], s[3])};
            }
        }
        if (clip && (r[0] == r[2] || r[1] == r[3])) {
            return;
        }
        drawn.add(new Drawn(kind, r[0], r[1], r[2], r[3], argb, text));
    }

    private int[] transform(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        return new int[] {Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))};
    }
}
