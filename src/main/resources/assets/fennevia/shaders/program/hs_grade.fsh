#version 150

// The dread grade. Per channel it computes what com.fennevia.light.ToneCurve.grade computes on the
// CPU: occlusion, bloom lift, filmic curve, contrast, vignette and grain. The occlusion comes from
// the depth buffer: nearby geometry in front of a pixel (ambient), and geometry between the pixel and
// the sun (SunViewDir, in view space, set each tick with ProjScale, the projection's x and y scale).
uniform sampler2D DiffuseSampler;
uniform sampler2D BloomSampler;
uniform sampler2D DiffuseDepthSampler;

uniform vec2 OutSize;
uniform float Time;
uniform vec3 SunViewDir;
uniform vec2 ProjScale;
uniform float Contrast;
uniform float Vignette;
uniform float Grain;
uniform float AoIntensity;

in vec2 texCoord;

out vec4 fragColor;

const float NEAR = 0.05;
const float FAR = 1024.0;

float filmic(float x) {
    return clamp(x * (2.51 * x + 0.03) / (x * (2.43 * x + 0.59) + 0.14), 0.0, 1.0);
}

float grade(float colour, float bloom, float corner, float noise, float occlusion) {
    colour *= 1.0 - occlusion * AoIntensity;
    colour = filmic(colour + bloom);
    colour = clamp((colour - 0.5) * Contrast + 0.5, 0.0, 1.0);
    colour *= clamp(1.0 - Vignette * corner * corner * 2.4, 0.0, 1.0);
    colour *= 1.0 + (noise - 0.5) * Grain;
    return clamp(colour, 0.0, 1.0);
}

// The view-space position of the surface seen at uv.
vec3 viewPosition(vec2 uv) {
    float ndc = texture(DiffuseDepthSampler, uv).r * 2.0 - 1.0;
    float depth = 2.0 * NEAR * FAR / (FAR + NEAR - ndc * (FAR - NEAR));
    return vec3((uv * 2.0 - 1.0) / ProjScale * depth, -depth);
}

float occlusion(vec2 uv) {
    if (texture(DiffuseDepthSampler, uv).r >= 1.0) return 0.0;
    vec3 origin = viewPosition(uv);
    float ambient = 0.0;
    for (int i = 0; i < 8; i++) {
        float angle = float(i) * 0.785398;
        vec2 offset = vec2(cos(angle), sin(angle)) * (3.0 + float(i)) / OutSize;
        float closer = viewPosition(uv + offset).z - origin.z;
        ambient += closer > 0.02 && closer < 2.0 ? 1.0 : 0.0;
    }
    float shadow = 0.0;
    for (int i = 1; i <= 6; i++) {
        vec3 probe = origin + SunViewDir * (0.3 * float(i));
        vec2 screen = probe.xy * ProjScale / -probe.z * 0.5 + 0.5;
        if (screen.x < 0.0 || screen.x > 1.0 || screen.y < 0.0 || screen.y > 1.0) break;
        float closer = viewPosition(screen).z - probe.z;
        if (closer > 0.05 && closer < 1.5) {
            shadow = 1.0;
            break;
        }
    }
    return clamp(ambient / 8.0 + shadow * 0.5, 0.0, 1.0);
}

void main() {
    vec3 scene = texture(DiffuseSampler, texCoord).rgb;
    vec3 bloom = texture(BloomSampler, texCoord).rgb;
    float corner = length(texCoord - 0.5);
    float noise = fract(sin(dot(texCoord * OutSize + Time * 37.0, vec2(12.9898, 78.233))) * 43758.5453);
    float shade = occlusion(texCoord);
    fragColor = vec4(grade(scene.r, bloom.r, corner, noise, shade),
                     grade(scene.g, bloom.g, corner, noise, shade),
                     grade(scene.b, bloom.b, corner, noise, shade), 1.0);
}
