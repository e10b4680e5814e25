// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.CompiledRenderPipeline;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.main.Console;
import net.minecraft.resources.Identifier;

/**
 * Makes the GPU objects. A pipeline compiles when both its shader files exist on the class path
 * ({@code assets/<ns>/shaders/<path>.vsh|.fsh}; the game's own {@code minecraft:} shaders always do).
 */
public class GpuDevice {
    private final CommandEncoder encoder = new CommandEncoder();
    private final Map<RenderPipeline, CompiledRenderPipeline> compiled = new HashMap<>();

    GpuDevice() {
    }

    public GpuBuffer createBuffer(Supplier<String> label, int usage, long size) {
        return new GpuBuffer(label.get(), usage, size);
    }

    /** A buffer holding a copy of {@code data}'s remaining bytes. */
    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        GpuBuffer buffer = new GpuBuffer(label.get(), usage, data.remaining());
        buffer.write(0, data);
        return buffer;
    }

    public CommandEncoder createCommandEncoder() {
        return encoder;
    }

    public GpuTexture createTexture(Supplier<String> label, int usage, GpuFormat format, int width, int height,
                                    int depthOrLayers, int mipLevels) {
        if (width < 1 || height < 1 || depthOrLayers < 1 || mipLevels < 1) {
            throw new IllegalArgumentException("Bad texture size " + width + "x" + height + "x" + depthOrLayers
                    + " (" + mipLevels + " mips) for " + label.get());
        }
        return new GpuTexture(label.get(), usage);
    }

    public GpuTextureView createTextureView(GpuTexture texture) {
        if (texture.isClosed()) {
            throw new IllegalArgumentException("Can't view closed texture " + texture);
        }
        return new GpuTextureView(texture);
    }

    /** Compiles once; a missing shader prints {@code [error]} and leaves the pipeline invalid. */
    public CompiledRenderPipeline precompilePipeline(RenderPipeline pipeline) {
        return compiled.computeIfAbsent(pipeline, p -> new CompiledRenderPipeline(
                shaderExists(p, p.getVertexShader(), "vsh") & shaderExists(p, p.getFragmentShader(), "fsh")));
    }

    private static boolean shaderExists(RenderPipeline pipeline, Identifier shader, String kind) {
        if (shader.getNamespace().equals("minecraft")) {
            return true;
        }
        String path = "assets/" + shader.getNamespace() + "/shaders/" + shader.getPath() + "." + kind;
        if (GpuDevice.class.getClassLoader().getResource(path) != null) {
            return true;
        }
        Console.print("error", "pipeline " + pipeline.getLocation() + ": missing shader " + path);
        return false;
    }
}
