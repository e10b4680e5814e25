#version 330

// Glow disc: a ring at ModelOffset.x of the disc radius, ModelOffset.y thick, with a faint fill
// of strength ModelOffset.z inside it. UV 0..1 spans the disc's square.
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
    float d = length(texCoord * 2.0 - 1.0);
    if (d > 1.0) {
        discard;
    }
    float width = max(ModelOffset.y, 0.001);
    float ring = exp(-pow((d - ModelOffset.x) / width, 2.0));
    float fill = ModelOffset.z * (1.0 - smoothstep(ModelOffset.x - width, ModelOffset.x, d));
    float a = vertexColor.a * clamp(ring + fill, 0.0, 1.0) * (1.0 - smoothstep(0.85, 1.0, d));
    fragColor = vec4(vertexColor.rgb * a, a);
}
