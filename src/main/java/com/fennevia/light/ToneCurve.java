package com.fennevia.light;

/**
 * A per-channel tone grade as pure functions.
 */
public final class ToneCurve {

    private ToneCurve() {}

    /**
     * A filmic curve with a shoulder, clamped to [0, 1].
     */
    public static float filmic(float x) {
        float numScale = 2.51f;
        float numOffset = 0.03f;
        float denScale = 2.43f;
        float denOffset = 0.59f;
        float denBias = 0.14f;
        // x 0 maps to 0 because denBias keeps the denominator positive for x ≥ 0. x 1 maps to 2.54
        // / 3.16, about 0.80.
        return clamp(x * (numScale * x + numOffset) / (x * (denScale * x + denOffset) + denBias));
    }

    /**
     * One channel value's grade: occlusion, then bloom lift, curve, contrast,
     * vignette and grain.
     */
    public static float grade(float input, float bloom, float contrast, float vignette, float grain,
            float corner, float noise, float occlusion, float aoIntensity) {
        float colour = input * (1f - occlusion * aoIntensity);
        colour += bloom;
        colour = filmic(colour);
        // Contrast pivots on 0.5, so a contrast of 1 leaves the value unchanged.
        colour = clamp((colour - 0.5f) * contrast + 0.5f);
        colour *= clamp(1f - vignette * corner * corner * 2.4f);
        // Noise of 0.5 leaves colour unchanged, and the final clamp keeps grain from leaving [0,
        // 1].
        colour *= 1f + (noise - 0.5f) * grain;
        return clamp(colour);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
