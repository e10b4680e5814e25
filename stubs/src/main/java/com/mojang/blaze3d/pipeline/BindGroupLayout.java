// Stand-in for Minecraft 26.3: plain state that behaves as the game's API says; not the game's code.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.shaders.UniformType;

import java.util.ArrayList;
import java.util.List;

/** The uniforms and samplers a pipeline needs bound before it draws. */
public final class BindGroupLayout {
    private final List<String> uniforms;
    private final List<String> samplers;

    private BindGroupLayout(List<String> uniforms, List<String> samplers) {
        this.uniforms = List.copyOf(uniforms);
        this.samplers = List.copyOf(samplers);
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<String> uniforms() {
        return uniforms;
    }

    public List<String> samplers() {
        return samplers;
    }

    /** Collects names in order. */
    public static final class Builder {
        private final List<String> uniforms = new ArrayList<>();
        private final List<String> samplers = new ArrayList<>();

        public Builder withUniform(String name, UniformType type) {
            uniforms.add(name);
            return this;
        }

        public Builder withSampler(String name) {
            samplers.add(name);
            return this;
        }

        public BindGroupLayout build() {
            return new BindGroupLayout(uniforms, samplers);
        }
    }
}
