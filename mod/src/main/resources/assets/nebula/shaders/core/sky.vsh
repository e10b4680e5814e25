#version 330

// One screen-filling triangle on the far plane, from the vertex index alone (no vertex data);
// hands each pixel its world-space view direction.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};
layout(std140) uniform Projection {
    mat4 ProjMat;
};

out vec3 direction;

void main() {
    vec2 pos = vec2((gl_VertexID << 1) & 2, gl_VertexID & 2) * 2.0 - 1.0;
    gl_Position = vec4(pos, 1.0, 1.0);
    vec4 view = inverse(ProjMat) * vec4(pos, 1.0, 1.0);
    direction = transpose(mat3(ModelViewMat)) * (view.xyz / view.w);
}
