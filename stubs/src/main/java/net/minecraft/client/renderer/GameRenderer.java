// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import java.util.Optional;
import java.util.OptionalDouble;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Console;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.jspecify.annotations.Nullable;

/**
 * Renders frames: the level (camera, entities, then Fabric's END_MAIN), then the GUI (HUD and open
 * screen extracted into a new {@link GuiRenderState}, whose elements are then drawn). Draws print
 * {@code [draw] ...}; entities print {@code [draw] entity Zombie#2}, their name tag and their block and sky light.
 */
public class GameRenderer {
    /** While set ({@code frame fills}), each drawn GUI element also prints {@code [shape] X1 Y1 X2 Y2 #AARRGGBB PIPELINE}: its bounds and first vertex's colour. */
    public static boolean shapes;
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final GameRenderState gameRenderState = new GameRenderState();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final CloudRenderer cloudRenderer = new CloudRenderer();
    private @Nullable RenderTarget mainRenderTarget;
    private @Nullable ByteBufferBuilder guiVertices;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The window-sized target the level and GUI draw into. */
    public RenderTarget mainRenderTarget() {
        if (mainRenderTarget == null) {
            Window window = minecraft.getWindow();
            mainRenderTarget = new RenderTarget("Main", window.getWidth(), window.getHeight(), true);
        }
        return mainRenderTarget;
    }

    public Camera mainCamera() {
        return mainCamera;
    }

    public GameRenderState gameRenderState() {
        return gameRenderState;
    }

    /** The FOV option in degrees, or the fixed 70 the hand uses. */
    public float getFov(Camera camera, float partialTick, boolean useFovSetting) {
        // Ignores camera and partialTick and returns the option unchanged, unlike the game, which
        // also scales the option by the interpolated FOV modifier.
        return useFovSetting ? minecraft.options.fov().get() : 70.0F;
    }

    /** Renders one frame and returns the GUI extractor holding what the GUI drew. */
    public GuiGraphicsExtractor render(DeltaTracker delta) {
        if (minecraft.level != null && minecraft.player != null) {
            renderLevel(delta.getGameTimeDeltaPartialTick(true));
        }
        GuiRenderState gui = new GuiRenderState();
        gui.isHudHidden = minecraft.gui.hud.isHidden();
        gameRenderState.guiRenderState = gui;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft, gui);
        if (minecraft.level != null && !gui.isHudHidden) {
            minecraft.gui.hud.extractRenderState(graphics, delta);
        }
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            double scale = minecraft.getWindow().getGuiScale();
            screen.extractRenderStateWithTooltipAndSubtitles(graphics, (int) (minecraft.mouseHandler.xpos() / scale),
                    (int) (minecraft.mouseHandler.ypos() / scale), delta.getGameTimeDeltaTicks());
        }
        drawGui(gui);
        return graphics;
    }

    private void renderLevel(float partialTick) {
        CameraType type = minecraft.options.getCameraType();
        mainCamera.setup(minecraft.player, !type.isFirstPerson(), type == CameraType.THIRD_PERSON_FRONT, partialTick);
        LevelRenderState level = gameRenderState.levelRenderState;
        CameraRenderState camera = level.cameraRenderState;
        mainCamera.extractRenderState(camera, partialTick);
        Matrix4f view = new Matrix4f().rotation(new Quaternionf(camera.orientation).conjugate());
        RenderSystem.setModelViewMatrix(view);
        Vec3 pos = camera.pos;
        Frustum frustum = new Frustum(new Matrix4f(camera.projectionMatrix).mul(view), pos.x, pos.y, pos.z);
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity == minecraft.player && type.isFirstPerson()
                    || !entityRenderDispatcher.shouldRender(entity, frustum, pos.x, pos.y, pos.z, partialTick)) {
                continue;
            }
            EntityRenderer renderer = entityRenderDispatcher.getRenderer(entity);
            boolean named = renderer.shouldShowName(entity, entity.distanceToSqr(pos.x, pos.y, pos.z));
            int light = renderer.getPackedLightCoords(entity, partialTick);
            Console.print("draw", "entity " + entity + (named ? " nametag \"" + renderer.getNameTag(entity).getString() + "\"" : "")
                    + " light " + (light >> 4 & 15) + " " + (light >> 20 & 15));
        }
        LevelRenderEvents.END_MAIN.invoker().endMain(() -> level);
        cloudRenderer.render(minecraft.level, minecraft.options.cloudStatus().get());
    }

    /** Draws the extracted GUI elements in order, each with its own pipeline. */
    private void drawGui(GuiRenderState gui) {
        RenderSystem.setModelViewMatrix(new Matrix4f());
        gui.forEachElement(this::drawElement);
    }

    /**
     * Each element gets its own vertex buffer and render pass, and its scissorArea is never
     * applied, unlike the game, which batches elements that share a pipeline and textures and
     * clips scissored ones.
     */
    private void drawElement(GuiElementRenderState element) {
        if (guiVertices == null) {
            guiVertices = new ByteBufferBuilder(1024);
        }
        RenderPipeline pipeline = element.pipeline();
        BufferBuilder builder = new BufferBuilder(guiVertices, pipeline.getPrimitiveTopology(), pipeline.getVertexFormat());
        element.buildVertices(builder);
        try (MeshData mesh = builder.build()) {
            if (mesh == null) {
                return;
            }
            VertexFormatElement color = pipeline.getVertexFormat().getElement("Color");
            ScreenRectangle r = element.bounds();
            if (shapes && color != null && r != null) {
                Console.print("shape", r.x() + " " + r.y() + " " + r.right() + " " + r.bottom() + " "
                        + String.format("#%08X", ARGB.toABGR(mesh.vertexBuffer().getInt(color.offset()))) + " " + pipeline.getLocation());
            }
            GpuDevice device = RenderSystem.getDevice();
            RenderTarget target = mainRenderTarget();
            try (GpuBuffer vertices = device.createBuffer(() -> "GUI vertices", GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
                 RenderPass pass = device.createCommandEncoder().createRenderPass(() -> "GUI", target.getColorTextureView(),
                         Optional.empty(), target.getDepthTextureView(), OptionalDouble.empty())) {
                pass.setPipeline(pipeline);
                RenderSystem.bindDefaultUniforms(pass);
                pass.setUniform("DynamicTransforms", RenderSystem.getDynamicUniforms().writeTransform(
                        new Matrix4f(), new Vector4f(1.0F, 1.0F, 1.0F, 1.0F), new Vector3f(), new Matrix4f()));
                TextureSetup textures = element.textureSetup();
                if (textures.texture0() != null) {
                    pass.bindTexture("Sampler0", textures.texture0(), textures.sampler0());
                }
                pass.setVertexBuffer(0, vertices.slice());
                pass.draw(0, mesh.drawState().vertexCount(), 0, 1);
            }
        }
    }
}
