package com.fennevia.light;

import net.minecraft.class_3532;

/**
 * The lightmap response curves, as pure functions.
 */
public final class DarknessCurve {

    private static final float NIGHT_FLOOR = 0.2F;

    private DarknessCurve() {}

    /**
     * Vanilla's {@code getBrightness} curve, as a pure function, so the tuned
     * darkness can be reasoned about without the client.
     */
    public static float brightness(float ambientLight, int light) {
        float fraction = light / 15.0F;
        // The ratio maps light 0 to 0 and 15 to 1. Mid levels stay low; for example, light 8 gives
        // about 0.22.
        return class_3532.method_16439(ambientLight, fraction / (4.0F - 3.0F * fraction), 1.0F);
    }

    /**
     * A block light's contribution: {@code (lit / fadeAt)^curve} below
     * {@code fadeAt}, zero at or below zero, and full at or beyond {@code fadeAt}
     * or when {@code fadeAt} is not positive.
     */
    public static float scale(float lit, float fadeAt, double curve) {
        if (fadeAt <= 0.0F || lit >= fadeAt) {
            return 1.0F;
        }
        if (lit <= 0.0F) {
            return 0.0F;
        }
        // For example, lit 4, fadeAt 8 and curve 2 give 0.25.
        return (float) Math.pow(lit / fadeAt, curve);
    }

    /**
     * The free sky's weight against a carried light: scaled with skylight and
     * blended towards {@code moonlight} as daylight fades; full during lightning.
     */
    public static float skyScale(float skyDarken, boolean lightning, float moonlight) {
        if (lightning) {
            return 1.0F;
        }
        float lit = class_3532.method_16439(daylight(skyDarken), moonlight, 1.0F);
        // Even a fully dark sky keeps a 0.05 weight before the blend factor applies.
        return (0.05F + 0.95F * skyDarken) * lit;
    }

    /**
     * How far the sky is above the night floor: zero at or below the floor, one at
     * full daylight.
     */
    public static float daylight(float skyDarken) {
        // For example, skyDarken 0.6 gives (0.6 - 0.2) / 0.8 = 0.5.
        return class_3532.method_15363((skyDarken - NIGHT_FLOOR) / (1.0F - NIGHT_FLOOR), 0.0F, 1.0F);
    }
}
