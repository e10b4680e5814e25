#version 330

// Sun and moon. ColorModulator: sun glow, moon glow, ray strength, seconds.
// ModelOffset: day fraction, cosine of the sun's size, moon phase (0 full .. 1).
// TextureMat columns: sun, moon, twilight halo, (moon size / 30 degrees, ray speed).
layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

in vec3 direction;

out vec4 fragColor;

void main() {
    vec3 d = normalize(direction);
    float angle = ModelOffset.x * 6.2832;
    vec3 sun = vec3(cos(angle), sin(angle), 0.0);
    vec3 moon = -sun;
    vec3 color = vec3(0.0);
    float alpha = 0.0;

    float s = dot(d, sun);
    float disc = smoothstep(ModelOffset.y - 0.002, ModelOffset.y + 0.002, s);
    vec3 side = normalize(cross(sun, vec3(0.0, 0.0, 1.0)));
    float around = atan(dot(d, vec3(0.0, 0.0, 1.0)), dot(d, side));
    float rays = ColorModulator.z * pow(max(0.0, sin(around * 8.0 + ColorModulator.w * TextureMat[3].y * 0.3)), 8.0)
            * pow(max(s, 0.0), 60.0);
    float sunGlow = (disc + pow(max(s, 0.0), 200.0) * 0.6 + rays) * ColorModulator.x;
    color += TextureMat[0].rgb * sunGlow;
    alpha += sunGlow;

    // The twilight halo hugs the horizon around the sun while it is low.
    float twilight = (1.0 - abs(sun.y)) * pow(max(s, 0.0), 4.0) * (1.0 - smoothstep(0.0, 0.3, abs(d.y)));
    color += TextureMat[2].rgb * twilight * 0.5 * ColorModulator.x;
    alpha += twilight * 0.5 * ColorModulator.x;

    float m = dot(d, moon);
    float moonCos = cos(radians(TextureMat[3].x * 30.0));
    float moonDisc = smoothstep(moonCos - 0.002, moonCos + 0.002, m);
    // The phase slides a shadow across the disc.
    vec3 lit = normalize(moon + side * (ModelOffset.z * 2.0 - 1.0) * 0.05);
    float shade = ModelOffset.z > 0.0 ? smoothstep(moonCos - 0.01, moonCos + 0.01, dot(d, lit)) : 1.0;
    float moonGlow = (moonDisc * mix(0.15, 1.0, shade) + pow(max(m, 0.0), 400.0) * 0.4) * ColorModulator.y;
    color += TextureMat[1].rgb * moonGlow;
    alpha += moonGlow;

    if (alpha <= 0.003) {
        discard;
    }
    fragColor = vec4(color / alpha, clamp(alpha, 0.0, 1.0));
}
