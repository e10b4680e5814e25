#version 330

// Soft halo in ColorModulator.rgb with brightness ColorModulator.a, fading to the quad's edge.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec2 corner;

out vec4 fragColor;

void main() {
    float d = length(corner);
    float a = clamp(ColorModulator.a * exp(-d * d * 4.0) * (1.0 - smoothstep(0.8, 1.0, d)), 0.0, 1.0);
    fragColor = vec4(ColorModulator.rgb * a, a);
}
