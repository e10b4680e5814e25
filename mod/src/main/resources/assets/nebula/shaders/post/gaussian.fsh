#version 330

// One direction of a separable gaussian blur, Radius texels wide along Direction.
uniform sampler2D InSampler;
layout(std140) uniform BlurConfig {
    vec2 Direction;
    float Radius;
};

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec2 texel = 1.0 / vec2(textureSize(InSampler, 0));
    float sigma = max(Radius, 0.5) * 0.5;
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -12; i <= 12; i++) {
        float x = float(i) * Radius / 12.0;
        float w = exp(-x * x / (2.0 * sigma * sigma));
        sum += texture(InSampler, texCoord + Direction * texel * x) * w;
        total += w;
    }
    fragColor = sum / total;
}
