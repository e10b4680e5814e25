#version 330

// Box face: glowing edges ModelOffset.x pixels wide, a fill of strength ModelOffset.y and a
// slow shimmer on the clock ModelOffset.z. UV 0..1 spans the face.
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
    vec2 edge = min(texCoord, 1.0 - texCoord) / max(fwidth(texCoord), vec2(0.0001));
    float pixels = min(edge.x, edge.y);
    float line = 1.0 - smoothstep(ModelOffset.x * 0.5, ModelOffset.x * 0.5 + 1.5, pixels);
    float shimmer = 0.85 + 0.15 * sin(ModelOffset.z * 3.0 + (texCoord.x + texCoord.y) * 6.0);
    float a = vertexColor.a * clamp(line + ModelOffset.y * shimmer, 0.0, 1.0);
    fragColor = vec4(vertexColor.rgb * a, a);
}
