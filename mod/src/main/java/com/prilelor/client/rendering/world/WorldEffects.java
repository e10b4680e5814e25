package com.prilelor.client.rendering.world;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.prilelor.client.core.ClientManager;
import com.prilelor.client.core.ModuleManager;
import com.prilelor.client.modules.Module;
import com.prilelor.client.rendering.NebulaPipelines;
import com.prilelor.client.rendering.effects.WorldBloom;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * The world-space overlay pass, run on Fabric's {@code END_MAIN} level render
 * event. Each frame it lets world renderables draw, then draws trails and the
 * orbit orbs, updates the sun tracker and applies bloom.
 */
public final class WorldEffects implements AutoCloseable {

    private final OrbRenderer orbs = new OrbRenderer();
    private final ShieldRenderer shields = new ShieldRenderer();
    private final TrailRenderer trails = new TrailRenderer();

    /** Filled once per frame by the orbit module and read by the orb renderer. */
    private final OrbFrame frame = new OrbFrame();

    /** Reused across frames instead of allocating a matrix each frame. */
    private final Matrix4f view = new Matrix4f();

    private final GlowBatch glow = new GlowBatch();

    /** The post-process stage, so a scene `bloom` has somewhere to draw. */
    private final WorldBloom worldBloom = new WorldBloom();

    /** Origin of the seconds clock carried in each {@link WorldFrame}. */
    private final long start = System.nanoTime();

    public void register() {
        // Each call adds another listener, so calling this twice draws everything twice per frame.
        LevelRenderEvents.END_MAIN.register(this::render);
    }

    private void render(LevelRenderContext context) {
        Minecraft mc = Minecraft.getInstance();
        // A skipped frame also skips bloom and the sun tracker update.
        if (mc.player == null || !ClientManager.isReady()) {
            return;
        }

        NebulaPipelines.verifyOnce();

        ModuleManager modules = ClientManager.get().modules();
        Vec3 camera = context.levelState().cameraRenderState.pos;

        // WorldFrame holds this same matrix, and it is overwritten next frame, so renderables must
        // not keep it past the frame.
        view.set(RenderSystem.getModelViewMatrixCopy());
        RenderTarget target = mc.gameRenderer.mainRenderTarget();

        // Partial tick for interpolating positions between game ticks.
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        WorldFrame worldFrame = new WorldFrame(target, view, camera, context.levelState().cameraRenderState.orientation,
                partialTick, (System.nanoTime() - start) / 1_000_000_000f);

        // Every enabled world renderable draws, sharing the glow batch.
        for (Module module : modules.all()) {
            // Renderables draw in modules.all() order, before trails, orbs and bloom.
            if (module instanceof WorldRenderable renderable && module.isEnabled()) {
                renderable.renderWorld(worldFrame, glow);
            }
        }

        if (modules.motionTrails.isEnabled()) {
            modules.motionTrails.render(trails, target, view, camera, partialTick);
        }

        // compute runs only while the module is enabled, and orbs draw only when it returns true.
        if (modules.playerOrbit.isEnabled() && modules.playerOrbit.compute(frame, camera, partialTick)) {
            orbs.render(frame, target, view);
        }

        if (modules.energyShield.isEnabled()) {
            modules.energyShield.render(worldFrame, shields);
        }

        // This runs every frame, whichever modules are enabled.
        SunTracker.INSTANCE.update(worldFrame, mc);

        // Bloom runs last so it covers everything drawn above.
        if (modules.bloom.isEnabled()) {
            modules.bloom.apply(worldBloom, target);
        }
    }

    @Override
    public void close() {
        // Releases every renderer and batch this instance owns. Nothing may render after this.
        orbs.close();
        shields.close();
        trails.close();
        worldBloom.close();
        glow.close();
    }
}
