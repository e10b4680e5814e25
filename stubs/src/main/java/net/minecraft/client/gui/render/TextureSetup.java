// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package net.minecraft.client.gui.render;

import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;

import org.jspecify.annotations.Nullable;

/** The texture (if any) a GUI element samples as {@code Sampler0}. */
public record TextureSetup(@Nullable GpuTextureView texture0, @Nullable GpuSampler sampler0) {
    private static final TextureSetup NONE = new TextureSetup(null, null);

    public static TextureSetup noTexture() {
        return NONE;
    }

    public static TextureSetup singleTexture(GpuTextureView texture, GpuSampler sampler) {
        return new TextureSetup(texture, sampler);
    }
}
