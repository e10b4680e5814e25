#version 330

// Unit sphere placed and sized by ModelViewMat (orbs, and the shield's ellipsoid).
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};
layout(std140) uniform Projection {
    mat4 ProjMat;
};

in vec3 Position;

out vec3 localPos;
out vec3 viewPos;
out vec3 viewNormal;

void main() {
    vec4 view = ModelViewMat * vec4(Position, 1.0);
    gl_Position = ProjMat * view;
    localPos = Position;
    viewPos = view.xyz;
    viewNormal = normalize(mat3(ModelViewMat) * Position);
}
