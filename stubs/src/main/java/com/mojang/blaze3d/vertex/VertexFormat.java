// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.GpuFormat;

import java.util.ArrayList;
import java.util.List;

import org.jspecify.annotations.Nullable;

/** A vertex layout: attributes packed one after another in the order they were added. */
public class VertexFormat {
    private final List<VertexFormatElement> elements;
    private final int vertexSize;

    private VertexFormat(List<VertexFormatElement> elements, int vertexSize) {
        this.elements = List.copyOf(elements);
        this.vertexSize = vertexSize;
    }

    /** The number passed is kept by the game's builder; here the layout always starts at byte 0. */
    public static Builder builder(int unused) {
        return new Builder();
    }

    /** The attribute with this name, or null when the format has none. */
    public @Nullable VertexFormatElement getElement(String name) {
        for (VertexFormatElement e : elements) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    public List<VertexFormatElement> getElements() {
        return elements;
    }

    public int getVertexSize() {
        return vertexSize;
    }

    @Override
    public String toString() {
        return "VertexFormat" + elements.stream().map(VertexFormatElement::name).toList();
    }

    /** Adds attributes in order. */
    public static final class Builder {
        private final List<VertexFormatElement> elements = new ArrayList<>();
        private int size;

        public Builder addAttribute(String name, GpuFormat format) {
            elements.add(new VertexFormatElement(name, format, size));
            size += format.size;
            return this;
        }

        public VertexFormat build() {
            return new VertexFormat(elements, size);
        }
    }

    /** Index width: 16-bit up to 65536 vertices, else 32-bit. */
    public enum IndexType {
        SHORT(2), INT(4);

        public final int bytes;

        IndexType(int bytes) {
            this.bytes = bytes;
        }

        public static IndexType least(int vertices) {
            return vertices > 65536 ? INT : SHORT;
        }
    }
}
