#version 330

// Glowing orb: ColorModulator.rgb lit from the front, brighter at the core and rim,
// scaled by the intensity in ColorModulator.a; a slow swirl on the clock ModelOffset.x.
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec3 localPos;
in vec3 viewPos;
in vec3 viewNormal;

out vec4 fragColor;

void main() {
    float facing = abs(dot(normalize(viewNormal), normalize(-viewPos)));
    float swirl = 0.9 + 0.1 * sin(localPos.y * 8.0 + atan(localPos.z, localPos.x) * 3.0 + ModelOffset.x * 2.0);
    vec3 core = mix(ColorModulator.rgb, vec3(1.0), pow(facing, 6.0) * 0.7);
    vec3 rim = ColorModulator.rgb * pow(1.0 - facing, 2.0);
    fragColor = vec4(min((core * (0.55 + 0.45 * facing) * swirl + rim) * ColorModulator.a, vec3(1.0)), 1.0);
}
