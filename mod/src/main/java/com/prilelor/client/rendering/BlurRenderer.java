package com.prilelor.client.rendering;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.prilelor.client.rendering.effects.GaussianBlur;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.TextureSetup;

import org.jspecify.annotations.Nullable;

/**
 * Backdrop blur for "glass" panels. On frames where any panel asks for blur, the
 * main render target's colour texture is run through a {@link GaussianBlur};
 * {@link #glass} draws rounded rects with a pipeline that samples the blurred result.
 *
 * Blur is requested when a glass panel is declared and performed later by
 * {@link #renderBackdropIfRequested()}.
 */
public final class BlurRenderer {

    /**
     * Single shared instance; the static glass() always requests through it.
     */
    public static final BlurRenderer INSTANCE = new BlurRenderer();

    private final GaussianBlur blur = new GaussianBlur("backdrop");
    private boolean requested;
    private float radius = 6f;
    private int iterations = 2;
    private @Nullable GpuTextureView setupView;
    private @Nullable TextureSetup setup;

    private BlurRenderer() {}

    /** Configures the blur radius and iteration count used by later blur runs. */
    public void configure(float radius, int iterations) {
        // Clamped to at least a 0.5 radius and one iteration.
        this.radius = Math.max(0.5f, radius);
        this.iterations = Math.max(1, iterations);
    }

    /**
     * Draws a frosted-glass rounded rect: blurred backdrop as the fill (refracted
     * by {@code refraction}), tinted, with a border.
     */
    public static void glass(GuiGraphicsExtractor graphics, float x, float y, float w, float h, float radius,
                             int tint, float rim, int rimColor, float refraction) {
        TextureSetup setup = INSTANCE.requestBackdrop();
        ShapeElement.builder(x, y, w, h)
                .pipeline(NebulaPipelines.GLASS, setup)
                .radius(radius)
                .fill(tint)
                .border(rim, rimColor)
                .intensity(refraction)
                .submit(graphics);
    }

    private TextureSetup requestBackdrop() {
        RenderTarget main = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        // The blur output is sized to the main target before any glass draw samples it.
        blur.ensureSize(main.width, main.height, true);
        requested = true;
        GpuTextureView view = blur.output();
        // The TextureSetup is rebuilt only when the blur output view changes, so draws reuse one
        // setup otherwise.
        if (setup == null || setupView != view) {
            setupView = view;
            setup = TextureSetup.singleTexture(view,
                    RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR));
        }
        return setup;
    }

    /** Blurs the framebuffer if any glass panel asked for it since the last run. */
    public void renderBackdropIfRequested() {
        if (!requested) return;
        NebulaPipelines.verifyOnce();
        // Cleared before the checks below, so a frame without a source texture does not carry the
        // request over.
        requested = false;

        RenderTarget main = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        GpuTextureView source = main.getColorTextureView();
        // Without a colour texture or allocated blur there is nothing to blur; panels keep the
        // previous output.
        if (source == null || !blur.isAllocated()) return;

        blur.run(source, radius, iterations);
    }

    public void close() {
        blur.close();
        // Dropping the cached setup forces the next request to rebuild it.
        setup = null;
        setupView = null;
    }
}
