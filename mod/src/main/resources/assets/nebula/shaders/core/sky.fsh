#version 330

// Custom sky. ColorModulator: opacity, star density, nebula strength, seconds.
// ModelOffset: fog match, rotation speed, shooting stars (1 or 0).
// TextureMat columns: zenith, horizon, nebula 1, nebula 2.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec3 direction;

out vec4 fragColor;

float hash(vec3 p) {
    return fract(sin(dot(p, vec3(12.9898, 78.233, 37.719))) * 43758.5453);
}

void main() {
    vec3 d = normalize(direction);
    float turn = ColorModulator.w * ModelOffset.y * 0.01;
    vec3 r = vec3(d.x * cos(turn) - d.z * sin(turn), d.y, d.x * sin(turn) + d.z * cos(turn));

    vec3 color = mix(TextureMat[1].rgb, TextureMat[0].rgb, smoothstep(0.0, 0.6, d.y));
    float cloud = 0.5 + 0.25 * sin(r.x * 7.0 + r.y * 3.0) + 0.25 * sin(r.z * 11.0 - r.y * 5.0);
    float band = exp(-pow(dot(r, normalize(vec3(0.3, 0.5, 0.8))) * 3.0, 2.0)) * cloud;
    color += mix(TextureMat[2].rgb, TextureMat[3].rgb, cloud) * band * ColorModulator.z * 0.6;

    vec3 cell = floor(r * 180.0);
    float star = step(1.0 - 0.03 * ColorModulator.y, hash(cell));
    color += vec3(star * (0.6 + 0.4 * sin(ColorModulator.w * 3.0 + hash(cell + 1.0) * 40.0)));

    if (ModelOffset.z > 0.5) {
        // One meteor every seven seconds, crossing for the first second of its slot.
        float slot = floor(ColorModulator.w / 7.0);
        float t = fract(ColorModulator.w / 7.0) * 7.0;
        float a0 = hash(vec3(slot)) * 6.2832;
        for (int i = 0; i < 8; i++) {
            float a = a0 + (t - float(i) * 0.04) * 0.5;
            vec3 p = normalize(vec3(cos(a), 0.55 + 0.2 * hash(vec3(slot + 2.0)), sin(a)));
            color += vec3(exp(-pow(length(r - p) * 300.0, 2.0)) * (1.0 - float(i) / 8.0) * step(t, 1.0));
        }
    }

    float fog = mix(1.0, smoothstep(-0.05, 0.25, d.y), ModelOffset.x);
    fragColor = vec4(color, ColorModulator.x * fog);
}
