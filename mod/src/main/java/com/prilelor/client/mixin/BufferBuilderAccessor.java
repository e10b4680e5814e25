/*
 * A Mixin accessor that lets outside code read BufferBuilder's private vertexPointer field as a
 * long.
 */
package com.prilelor.client.mixin;

import com.mojang.blaze3d.vertex.BufferBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes {@code vertexPointer}. */
@Mixin(BufferBuilder.class)
public interface BufferBuilderAccessor {

    @Accessor("vertexPointer")
    long nebula$getVertexPointer();
}
