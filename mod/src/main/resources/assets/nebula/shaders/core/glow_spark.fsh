#version 330

// Soft round spark with a hot white centre.
in vec2 texCoord;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    float d = length(texCoord * 2.0 - 1.0);
    float glow = exp(-d * d * 5.0) * (1.0 - smoothstep(0.9, 1.0, d));
    float a = vertexColor.a * glow;
    vec3 color = mix(vertexColor.rgb, vec3(1.0), exp(-d * d * 40.0) * 0.6);
    fragColor = vec4(color * a, a);
}
