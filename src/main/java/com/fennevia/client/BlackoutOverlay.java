package com.fennevia.client;

import com.fennevia.reg.HSEffects;

import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * A full-screen black fill drawn while the taken effect is active, fading in at the start and
 * out at the end.
 */
public final class BlackoutOverlay {
    private static final float FADE_IN_TICKS = 12f;
    private static final float FADE_OUT_TICKS = 25f;

    private BlackoutOverlay() {}

    public static void render(class_332 g) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        class_1293 taken = player.method_6112(HSEffects.TAKEN.get());
        if (taken == null) return;

        // The total is fixed at 70 ticks, so remaining 70 gives alpha 0, remaining 64 gives 0.5,
        // and remaining 10 gives 0.4.
        float alphaF = alphaFor(taken.method_5584(), HSEffects.TAKEN_TICKS);
        if (alphaF <= 0f) return;
        // Alpha goes in the top byte with RGB left at zero, so the fill is black.
        int alpha = class_3532.method_15375(alphaF * 255) << 24;
        g.method_25294(0, 0, g.method_51421(), g.method_51443(), alpha);
    }

    /**
     * The blackout's opacity from the remaining and total ticks: quick onset, a hold, then a fade.
     */
    public static float alphaFor(int remaining, int duration) {
        if (remaining <= 0 || duration <= 0) return 0f;
        float t = duration - remaining;
        // The fade-in is checked first, so it wins when both apply.
        if (t < FADE_IN_TICKS) return class_3532.method_15363(t / FADE_IN_TICKS, 0f, 1f);
        if (remaining < FADE_OUT_TICKS) return class_3532.method_15363(remaining / FADE_OUT_TICKS, 0f, 1f);
        return 1f;
    }
}
