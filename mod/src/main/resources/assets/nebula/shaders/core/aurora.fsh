#version 330

// Aurora curtains, added to the sky. ColorModulator: intensity, speed, height, seconds.
// ModelOffset.x: layers. TextureMat columns: low, mid and top colours.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec3 direction;

out vec4 fragColor;

void main() {
    vec3 d = normalize(direction);
    if (d.y <= 0.02) {
        discard;
    }
    int layers = int(clamp(ModelOffset.x, 1.0, 64.0));
    float time = ColorModulator.w * ColorModulator.y;
    vec3 sum = vec3(0.0);
    for (int i = 0; i < 64; i++) {
        if (i >= layers) {
            break;
        }
        float k = float(i) / float(layers);
        // Where this pixel's ray meets the layer's height; far curtains are fainter.
        vec2 p = d.xz * ((ColorModulator.z + k * 0.5) / d.y);
        float wave = sin(p.x * 1.3 + sin(p.y * 0.7 + time * 0.4) * 2.0 + time * 0.2);
        float curtain = pow(max(0.0, wave), 6.0) * exp(-length(p) * 0.25);
        vec3 color = k < 0.5 ? mix(TextureMat[0].rgb, TextureMat[1].rgb, k * 2.0)
                             : mix(TextureMat[1].rgb, TextureMat[2].rgb, k * 2.0 - 1.0);
        sum += color * curtain * (1.0 - k);
    }
    vec3 glow = sum * ColorModulator.x * 4.0 / float(layers) * smoothstep(0.02, 0.2, d.y);
    fragColor = vec4(glow, 1.0);
}
