package com.prilelor.client.rendering;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;

/**
 * Side-table intersected-scissor stack.
 *
 * Keeps a scissor stack per GuiGraphicsExtractor instance (in a {@link WeakHashMap}).
 * Each stack starts with a root rectangle covering the whole GUI, and every pushed
 * scissor is intersected with the one below it.
 */
public final class GuiScissorTracker {

    /** Active scissor stacks, one per GuiGraphicsExtractor instance we've seen. */
    private static final Map<GuiGraphicsExtractor, Deque<ScreenRectangle>> SCISSORS = new WeakHashMap<>();

    private GuiScissorTracker() {}

    /**
     * @return The currently active (intersected) scissor, or the full-GUI root
     *     rectangle if none has been pushed.
     */
    public static ScreenRectangle current(GuiGraphicsExtractor graphics) {
        // The root rectangle guarantees peek() never returns null.
        Deque<ScreenRectangle> stack = stack(graphics);
        return stack.peek();
    }

    /**
     * Push a scissor given GUI-space bounds; they are converted through the
     * current pose before being intersected with the active scissor.
     */
    public static void push(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2) {
        // Corners become x, y, width and height, then are mapped through the pose to their
        // enclosing bounds.
        ScreenRectangle requested = new ScreenRectangle(x1, y1, x2 - x1, y2 - y1)
                .transformMaxBounds(graphics.pose());
        Deque<ScreenRectangle> stack = stack(graphics);
        // Intersect with the current top so child scissors don't escape their parent
        // viewport; no overlap yields an empty rectangle.
        ScreenRectangle intersected = stack.peek().intersection(requested);
        // Disjoint scissors leave a zero-size rectangle, so nested children clip everything.
        stack.push(intersected == null ? new ScreenRectangle(0, 0, 0, 0) : intersected);
    }

    /**
     * Popping at the root is a no-op, so unbalanced pops never throw.
     */
    public static void pop(GuiGraphicsExtractor graphics) {
        Deque<ScreenRectangle> stack = stack(graphics);
        // Never pop the root-frame scissor.
        if (stack.size() > 1) {
            stack.pop();
        }
    }

    private static Deque<ScreenRectangle> stack(GuiGraphicsExtractor graphics) {
        // Entries vanish once the graphics object is collected; the root keeps the GUI size from
        // when the stack was first created.
        return SCISSORS.computeIfAbsent(graphics, g -> {
            Deque<ScreenRectangle> stack = new ArrayDeque<>();
            stack.push(new ScreenRectangle(0, 0, g.guiWidth(), g.guiHeight()));
            return stack;
        });
    }

}
