#version 330

// Ribbon: U is the age along the trail, V runs bottom to top; soft at both long edges.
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
    float edge = 1.0 - abs(texCoord.y * 2.0 - 1.0);
    float a = vertexColor.a * smoothstep(0.0, 0.35, edge) * ColorModulator.a;
    fragColor = vec4(vertexColor.rgb * ColorModulator.rgb * a, a);
}
