#version 330

// Energy bubble: bright Fresnel rim, a hexagon grid of strength ModelOffset.z drifting on the
// clock ModelOffset.x, and a wave sweeping up the bubble while the phase ModelOffset.y is 0..1.
// Colour in ColorModulator.rgb, intensity in ColorModulator.a.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec3 localPos;
in vec3 viewPos;
in vec3 viewNormal;

out vec4 fragColor;

float hexEdge(vec2 p) {
    p.x *= 1.1547;
    p.y += mod(floor(p.x), 2.0) * 0.5;
    p = abs(fract(p) - 0.5);
    return abs(max(p.x * 1.5 + p.y, p.y * 2.0) - 1.0);
}

void main() {
    vec3 n = normalize(localPos);
    float facing = abs(dot(normalize(viewNormal), normalize(-viewPos)));
    float rim = pow(1.0 - facing, 3.0);
    vec2 grid = vec2(atan(n.z, n.x) * 3.0, n.y * 5.0 + ModelOffset.x * 0.3);
    float hex = ModelOffset.z * (1.0 - smoothstep(0.0, 0.08, hexEdge(grid))) * 0.35;
    float wave = 0.0;
    if (ModelOffset.y >= 0.0) {
        float front = mix(-1.2, 1.2, ModelOffset.y);
        wave = exp(-pow((n.y - front) * 6.0, 2.0)) * (1.0 - ModelOffset.y);
    }
    float a = clamp((0.06 + rim + hex + wave) * ColorModulator.a, 0.0, 1.0);
    fragColor = vec4(ColorModulator.rgb * a, a);
}
