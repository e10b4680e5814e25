#version 330

// Wing blade: U across the chord, V from root to tip. Bands flow outwards on the clock
// ModelOffset.x at speed ModelOffset.y; the rim glows by ModelOffset.z.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec2 texCoord;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    float across = abs(texCoord.x * 2.0 - 1.0);
    float bands = 0.6 + 0.4 * sin(texCoord.y * 14.0 - ModelOffset.x * ModelOffset.y * 4.0);
    float body = (1.0 - across * across) * bands * (1.0 - texCoord.y * 0.5);
    float rim = ModelOffset.z * (smoothstep(0.75, 1.0, across) + smoothstep(0.85, 1.0, texCoord.y));
    float a = vertexColor.a * clamp(body * 0.6 + rim, 0.0, 1.0);
    fragColor = vec4(vertexColor.rgb * a, a);
}
