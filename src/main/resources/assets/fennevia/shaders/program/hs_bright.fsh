#version 150

// The bright pass of the bloom: what rises above Threshold, blurred over a 5 x 5 box and scaled by
// Strength. The grade pass adds it to the scene before its curve.
uniform sampler2D DiffuseSampler;

uniform vec2 InSize;
uniform float Threshold;
uniform float Strength;

in vec2 texCoord;

out vec4 fragColor;

vec3 bright(vec2 uv) {
    vec3 colour = texture(DiffuseSampler, uv).rgb;
    return max(colour - Threshold, 0.0) / (1.0 - Threshold);
}

void main() {
    vec3 sum = vec3(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += bright(texCoord + vec2(x, y) * 2.0 / InSize);
        }
    }
    fragColor = vec4(sum / 25.0 * Strength, 1.0);
}
