// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** A draw's GPU state; the stand-in keeps what its checks use (shaders, layouts, vertex format, topology). */
public final class RenderPipeline {
    private final Identifier location;
    private final Identifier vertexShader;
    private final Identifier fragmentShader;
    private final List<BindGroupLayout> bindGroupLayouts;
    private final VertexFormat vertexFormat;
    private final PrimitiveTopology topology;

    private RenderPipeline(Builder b) {
        this.location = b.location;
        this.vertexShader = b.vertexShader;
        this.fragmentShader = b.fragmentShader;
        this.bindGroupLayouts = List.copyOf(b.bindGroupLayouts);
        this.vertexFormat = b.vertexFormat;
        this.topology = b.topology;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Identifier getLocation() {
        return location;
    }

    public Identifier getVertexShader() {
        return vertexShader;
    }

    public Identifier getFragmentShader() {
        return fragmentShader;
    }

    public List<BindGroupLayout> getBindGroupLayouts() {
        return bindGroupLayouts;
    }

    public VertexFormat getVertexFormat() {
        return vertexFormat;
    }

    public PrimitiveTopology getPrimitiveTopology() {
        return topology;
    }

    @Override
    public String toString() {
        return location.toString();
    }

    /** Mutable; build() needs a location, both shaders, a vertex binding and a topology. */
    public static final class Builder {
        private @Nullable Identifier location;
        private @Nullable Identifier vertexShader;
        private @Nullable Identifier fragmentShader;
        private final List<BindGroupLayout> bindGroupLayouts = new ArrayList<>();
        private @Nullable VertexFormat vertexFormat;
        private @Nullable PrimitiveTopology topology;

        public Builder withBindGroupLayout(BindGroupLayout layout) {
            bindGroupLayouts.add(layout);
            return this;
        }

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(Identifier shader) {
            this.fragmentShader = shader;
            return this;
        }

        /**
         * The colour target state is dropped in this stub, so no blend is kept or checked, unlike
         * the game, whose pipeline keeps it to blend each draw into the target.
         */
        public Builder withColorTargetState(ColorTargetState state) {
            return this;
        }

        /** Only binding 0 exists. */
        public Builder withVertexBinding(int binding, VertexFormat format) {
            if (binding != 0) {
                throw new IllegalArgumentException("Only vertex binding 0 is supported, got " + binding);
            }
            this.vertexFormat = format;
            return this;
        }

        public Builder withPrimitiveTopology(PrimitiveTopology topology) {
            this.topology = topology;
            return this;
        }

        /**
         * Depth test and depth writes are ignored here as well, while the game uses them to decide
         * which fragments are kept.
         */
        public Builder withDepthStencilState(DepthStencilState state) {
            return this;
        }

        /**
         * Culling is ignored too, whereas the game skips back-facing triangles when it is on.
         */
        public Builder withCull(boolean cull) {
            return this;
        }

        public RenderPipeline build() {
            if (location == null || vertexShader == null || fragmentShader == null || vertexFormat == null || topology == null) {
                throw new IllegalStateException("Incomplete pipeline " + location
                        + ": needs a location, both shaders, a vertex binding and a topology");
            }
            return new RenderPipeline(this);
        }
    }
}
