#version 330

// Rounded-rect quads for the GUI: passes the owner-local position and the shape data on.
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
in vec4 Color;
in vec2 UV0;
in vec4 RectData;
in vec4 BorderColor;
in vec4 ShapeParams;

out vec4 fillColor;
out vec2 local;
out vec4 rect;
out vec4 borderColor;
out vec4 params;

void main() {
    gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
    fillColor = Color;
    local = UV0;
    rect = RectData;
    borderColor = BorderColor;
    params = ShapeParams;
}
