/*
 * Builds one GUI render element that draws a rounded rectangle, or a slice of one, with optional
 * border and soft halo, as a single quad whose shape is worked out in the shader. Callers take the
 * one shared Builder from builder(), chain setters, then submit, which copies the current pose and
 * scissor into a new ShapeElement and queues it on the GUI render state. The constructor derives
 * centre, half-size and an expanded quad, and buildVertices later emits the four corners, writing
 * the shape parameters into each vertex's custom attributes. Global opacity is read at
 * construction, so it must be set before submit.
 */
package com.prilelor.client.rendering;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.prilelor.client.mixin.BufferBuilderAccessor;

import java.util.Arrays;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.util.ARGB;

import org.joml.Matrix3x2f;
import org.jspecify.annotations.Nullable;
import org.lwjgl.system.MemoryUtil;

/** Four corners of a filled, SDF-driven patch, a single quad per element. */
public final class ShapeElement implements GuiElementRenderState {

    private final RenderPipeline pipeline;
    private final TextureSetup textures;
    private final Matrix3x2f pose;
    private final @Nullable ScreenRectangle scissor;
    private final @Nullable ScreenRectangle bounds;

    // Owner rect: centre, half-size plus the corner radius.
    private final float cx;
    private final float cy;
    private final float halfW;
    private final float halfH;
    private final float radius;
    private final float borderWidth;
    private final float softness;
    private final float intensity;
    private final float hollow;
    private final float opacity;
    // The patch actually being drawn: a sub-region of the owner, still owner-local.
    private final float qx0;
    private final float qy0;
    private final float qx1;
    private final float qy1;
    // Per-corner colours: fill as the vertex colour, stroke on its own attribute.
    private final int fillTL, fillTR, fillBR, fillBL;
    private final int borderTL, borderTR, borderBR, borderBL;

    /**
     * Reads every builder field here, so the shared builder can be reset for the next shape as
     * soon as this returns.
     */
    private ShapeElement(Builder b, Matrix3x2f pose, @Nullable ScreenRectangle scissor) {
        this.pipeline = b.pipeline;
        this.textures = b.textures;
        this.pose = pose;
        this.scissor = scissor;

        // Example: x 10 and w 100 give cx 60 and halfW 50; the shader sees the shape as centre
        // plus half-extents.
        this.cx = b.x + b.w * 0.5f;
        this.cy = b.y + b.h * 0.5f;
        this.halfW = b.w * 0.5f;
        this.halfH = b.h * 0.5f;
        // A negative radius becomes 0; border width, softness and intensity pass through
        // unchecked.
        this.radius = Math.max(0f, b.radius);
        this.borderWidth = b.borderWidth;
        this.softness = b.softness;
        this.intensity = b.intensity;
        // Stored as 1 or 0 because it travels to the shader as a float attribute.
        this.hollow = b.hollow ? 1f : 0f;
        this.opacity = globalOpacity;

        // Edge AA plus a soft halo out past the edge in whichever direction isn't inset.
        float expand = b.softness > 0f ? b.softness * 1.6f + 1f : 1f;
        // Segment fractions pick the patch within the owner: x 10, w 100, segStart 0.25 and segEnd
        // 1 span 35 to 110 before expansion. Only a side lying on the owner's own edge (fraction
        // at or beyond 0 or 1) is pushed out by expand, so inner sides stay on the slice boundary.
        // Softness 5 gives expand 5 × 1.6 + 1 = 9; softness 0 leaves 1 pixel.
        float x0 = b.x + b.w * b.segStart;
        float x1 = b.x + b.w * b.segEnd;
        this.qx0 = b.segStart <= 0f ? x0 - expand : x0;
        this.qx1 = b.segEnd >= 1f ? x1 + expand : x1;
        float y0 = b.y + b.h * b.segYStart;
        float y1 = b.y + b.h * b.segYEnd;
        this.qy0 = b.segYStart <= 0f ? y0 - expand : y0;
        this.qy1 = b.segYEnd >= 1f ? y1 + expand : y1;

        this.fillTL = b.fill[0];
        this.fillTR = b.fill[1];
        this.fillBR = b.fill[2];
        this.fillBL = b.fill[3];
        this.borderTL = b.border[0];
        this.borderTR = b.border[1];
        this.borderBR = b.border[2];
        this.borderBL = b.border[3];

        // Floor of the start and ceil of the end cover every partly touched pixel: qx0 9.5 and qx1
        // 20.2 give left 9 and width 21 − 9 = 12.
        int left = (int) Math.floor(qx0);
        int top = (int) Math.floor(qy0);
        ScreenRectangle rect = new ScreenRectangle(
                left, top, (int) Math.ceil(qx1) - left, (int) Math.ceil(qy1) - top
        ).transformMaxBounds(pose);
        // Clipped to the scissor; submit drops the element when this comes out null.
        this.bounds = scissor != null ? scissor.intersection(rect) : rect;
    }

    @Override
    public void buildVertices(VertexConsumer consumer) {
        // Corners go TL, BL, BR, TR, each with its own fill and border colour, so per-corner
        // colours become gradients across the patch.
        vertex(consumer, qx0, qy0, fillTL, borderTL);
        vertex(consumer, qx0, qy1, fillBL, borderBL);
        vertex(consumer, qx1, qy1, fillBR, borderBR);
        vertex(consumer, qx1, qy0, fillTR, borderTR);
    }

    /**
     * For the left edge of an unsegmented shape the UV x is −halfW − expand, outside the shape
     * itself, which is where the halo gets drawn.
     */
    private void vertex(VertexConsumer consumer, float x, float y, int fill, int border) {
        // UV carries the position relative to the owner's centre.
        consumer.addVertexWith2DPose(pose, x, y).setColor(fill).setUv(x - cx, y - cy);

        // The custom attributes are written straight into the current vertex's memory.
        BufferBuilderAccessor accessor = (BufferBuilderAccessor) consumer;
        // The pointer is read after setUv so it addresses the vertex just begun; each offset comes
        // from the pipeline's vertex format. RECT_DATA takes four floats at bytes 0, 4, 8 and 12.
        long p = accessor.nebula$getVertexPointer();
        MemoryUtil.memPutFloat(p + NebulaPipelines.RECT_DATA.offset(), halfW);
        MemoryUtil.memPutFloat(p + NebulaPipelines.RECT_DATA.offset() + 4, halfH);
        MemoryUtil.memPutFloat(p + NebulaPipelines.RECT_DATA.offset() + 8, radius);
        MemoryUtil.memPutFloat(p + NebulaPipelines.RECT_DATA.offset() + 12, borderWidth);
        // Stored in ABGR byte order, converted from the ARGB ints the builder holds.
        MemoryUtil.memPutInt(p + NebulaPipelines.BORDER_COLOR.offset(), ARGB.toABGR(border));
        // SHAPE_PARAMS holds softness, intensity, the hollow flag and opacity, in that order.
        MemoryUtil.memPutFloat(p + NebulaPipelines.SHAPE_PARAMS.offset(), softness);
        MemoryUtil.memPutFloat(p + NebulaPipelines.SHAPE_PARAMS.offset() + 4, intensity);
        MemoryUtil.memPutFloat(p + NebulaPipelines.SHAPE_PARAMS.offset() + 8, hollow);
        MemoryUtil.memPutFloat(p + NebulaPipelines.SHAPE_PARAMS.offset() + 12, opacity);
    }

    @Override public RenderPipeline pipeline() { return pipeline; }
    @Override public TextureSetup textureSetup() { return textures; }
    @Override public @Nullable ScreenRectangle scissorArea() { return scissor; }
    @Override public @Nullable ScreenRectangle bounds() { return bounds; }

    // Opacity captured by every element at construction and passed to the shader.
    private static float globalOpacity = 1F;

    /** Clamped to [0, 1]. */
    public static void setGlobalOpacity(float alpha) { globalOpacity = Math.clamp(alpha, 0F, 1F); }

    public static float globalOpacity() { return globalOpacity; }

    /** Shared scratch builder, reset on every {@link #builder} call. */
    private static final Builder BUILDER = new Builder();

    /**
     * Returns the one shared builder cleared to defaults, so any settings left from the previous
     * shape are lost.
     */
    static Builder builder(float x, float y, float w, float h) {
        return BUILDER.reset(x, y, w, h);
    }

    static final class Builder {
        RenderPipeline pipeline;
        TextureSetup textures;
        float x, y, w, h;
        float radius;
        float borderWidth;
        float softness;
        float intensity;
        float segStart, segEnd;
        float segYStart, segYEnd;
        boolean hollow;
        /**
         * Corner colours in order top-left, top-right, bottom-right, bottom-left, as ARGB ints.
         */
        final int[] fill = new int[4];
        final int[] border = new int[4];

        /**
         * Defaults: the SHAPE pipeline without textures, square corners, no border, no softness,
         * intensity 1, the full segment range on both axes, and colour 0 everywhere.
         */
        Builder reset(float x, float y, float w, float h) {
            this.pipeline = NebulaPipelines.SHAPE;
            this.textures = TextureSetup.noTexture();
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.radius = 0f;
            this.borderWidth = 0f;
            this.softness = 0f;
            this.intensity = 1f;
            this.segStart = 0f;
            this.segEnd = 1f;
            this.segYStart = 0f;
            this.segYEnd = 1f;
            this.hollow = false;
            Arrays.fill(fill, 0);
            Arrays.fill(border, 0);
            return this;
        }

        Builder pipeline(RenderPipeline pipeline, TextureSetup textures) {
            this.pipeline = pipeline;
            this.textures = textures;
            return this;
        }

        Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        Builder fill(int color) {
            return fill(color, color, color, color);
        }

        Builder fill(int tl, int tr, int br, int bl) {
            fill[0] = tl;
            fill[1] = tr;
            fill[2] = br;
            fill[3] = bl;
            return this;
        }

        Builder border(float width, int color) {
            return border(width, color, color, color, color);
        }

        Builder border(float width, int tl, int tr, int br, int bl) {
            this.borderWidth = width;
            border[0] = tl;
            border[1] = tr;
            border[2] = br;
            border[3] = bl;
            return this;
        }

        Builder soft(float softness, float intensity, boolean hollow) {
            this.softness = softness;
            this.intensity = intensity;
            this.hollow = hollow;
            return this;
        }

        Builder intensity(float intensity) {
            this.intensity = intensity;
            return this;
        }

        Builder segment(float start, float end) {
            this.segStart = start;
            this.segEnd = end;
            return this;
        }

        Builder segmentY(float start, float end) {
            this.segYStart = start;
            this.segYEnd = end;
            return this;
        }

        /**
         * Shapes with zero or negative width or height are skipped. The pose is copied, so later
         * changes to the graphics pose don't move this element.
         */
        void submit(GuiGraphicsExtractor graphics) {
            if (w <= 0f || h <= 0f) {
                return;
            }
            GuiGraphicsExtractorAccess accessor = (GuiGraphicsExtractorAccess) graphics;
            ScreenRectangle scissor = GuiScissorTracker.current(graphics);

            ShapeElement element = new ShapeElement(this, new Matrix3x2f(graphics.pose()), scissor);
            if (element.bounds != null) {
                accessor.nebula$getGuiRenderState().addGuiElement(element);
            }
        }
    }
}
