#version 330

// The blurred image times the strength (carried in Radius), added onto the target.
uniform sampler2D InSampler;
layout(std140) uniform BlurConfig {
    vec2 Direction;
    float Radius;
};

in vec2 texCoord;

out vec4 fragColor;

void main() {
    fragColor = vec4(texture(InSampler, texCoord).rgb * Radius, 1.0);
}
