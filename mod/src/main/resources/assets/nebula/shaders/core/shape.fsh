#version 330

// Rect data: half width, half height, corner radius, border width.
// Params: softness, intensity, hollow, opacity.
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
    vec4 color;
    if (params.x > 0.0) {
        // Soft shape: full inside (empty when hollow), fading out over the softness past the edge.
        float fade = 1.0 - smoothstep(0.0, params.x, d);
        float inside = params.z > 0.5 ? smoothstep(-1.0, 0.0, d) : 1.0;
        color = vec4(fillColor.rgb, fillColor.a * fade * inside * params.y);
    } else {
        float cover = clamp(0.5 - d, 0.0, 1.0);
        float border = rect.w > 0.0 ? clamp(d + rect.w + 0.5, 0.0, 1.0) : 0.0;
        color = mix(fillColor, borderColor, border);
        color.a *= cover;
    }
    color.a *= params.w;
    if (color.a <= 0.002) {
        discard;
    }
    fragColor = color;
}
