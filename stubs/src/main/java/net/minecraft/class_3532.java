package net.minecraft;

import java.util.function.IntPredicate;

/** Stand-in for Mth (yarn: MathHelper). */
public final class class_3532 {
    private class_3532() {}

    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float method_15363(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static double method_15350(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
    public static int method_15357(double v) { return (int) Math.floor(v); }
    public static int method_15375(float v) { return (int) Math.floor(v); }
    public static int method_15384(double v) { return (int) Math.ceil(v); }
    public static int method_15386(float v) { return (int) Math.ceil(v); }
    /**
     * Exact Math.sin and cos here; the game reads both from a lookup table, so results can differ
     * slightly.
     */
    public static float method_15374(float radians) { return (float) Math.sin(radians); }
    public static float method_15362(float radians) { return (float) Math.cos(radians); }

    /** First value in [min, max) where the (monotonic) predicate holds, else max. */
    public static int method_15360(int min, int max, IntPredicate test) {
        int lo = min, hi = max;
        while (lo < hi) {
            int mid = lo + (hi - lo) / 2;
            if (test.test(mid)) hi = mid;
            else lo = mid + 1;
        }
        return lo;
    }

    /** Degrees wrapped to [-180, 180). */
    public static float method_15393(float degrees) {
        float d = degrees % 360.0f;
        if (d >= 180.0f) d -= 360.0f;
        if (d < -180.0f) d += 360.0f;
        return d;
    }

    public static float method_16439(float t, float a, float b) { return a + t * (b - a); }
    public static float method_17821(float t, float a, float b) { return a + t * method_15393(b - a); }
}
