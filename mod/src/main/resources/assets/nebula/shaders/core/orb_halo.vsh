#version 330

// Halo quad facing the camera: centred on ModelViewMat's origin, as wide as its scale.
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

out vec2 corner;

void main() {
    vec4 centre = ModelViewMat * vec4(0.0, 0.0, 0.0, 1.0);
    float size = length(ModelViewMat[0].xyz);
    gl_Position = ProjMat * (centre + vec4(Position.xy * size, 0.0, 0.0));
    corner = Position.xy;
}
