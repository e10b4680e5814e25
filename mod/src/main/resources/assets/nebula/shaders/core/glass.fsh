#version 330

// Frosted glass: the blurred backdrop seen through the shape, bent near the rim by the
// refraction (intensity), tinted by the fill colour and framed by the border.
uniform sampler2D Sampler0;

in vec4 fillColor;
in vec2 local;
in vec4 rect;
in vec4 borderColor;
in vec4 params;

out vec4 fragColor;

float roundedRect(vec2 p, vec2 halfSize, float radius) {
    vec2 q = abs(p) - halfSize + radius;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - radius;
}

void main() {
    float d = roundedRect(local, rect.xy, min(rect.z, min(rect.x, rect.y)));
    float cover = clamp(0.5 - d, 0.0, 1.0);
    // The backdrop is the blurred frame at a quarter of the screen size.
    vec2 screen = vec2(textureSize(Sampler0, 0)) * 4.0;
    vec2 bend = -normalize(local + 0.0001) * params.y * 6.0 * smoothstep(-12.0, 0.0, d);
    vec3 backdrop = texture(Sampler0, (gl_FragCoord.xy + bend) / screen).rgb;
    vec3 glass = mix(backdrop, fillColor.rgb, fillColor.a);
    float border = rect.w > 0.0 ? clamp(d + rect.w + 0.5, 0.0, 1.0) : 0.0;
    vec3 color = mix(glass, borderColor.rgb, border * borderColor.a);
    fragColor = vec4(color, cover * params.w);
}
