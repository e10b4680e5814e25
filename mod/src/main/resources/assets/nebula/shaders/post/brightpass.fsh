#version 330

// Keeps the colour brighter than the threshold (carried in Radius), fading in just above it.
uniform sampler2D InSampler;
layout(std140) uniform BlurConfig {
    vec2 Direction;
    float Radius;
};

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec3 color = texture(InSampler, texCoord).rgb;
    float luma = dot(color, vec3(0.2126, 0.7152, 0.0722));
    fragColor = vec4(color * smoothstep(Radius, Radius + 0.1, luma), 1.0);
}
