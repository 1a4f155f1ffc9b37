package com.fennevia.mixin;

import com.fennevia.HSClientConfig;
import com.fennevia.client.HuntedAtmosphere;
import com.fennevia.light.DarknessCurve;

import net.minecraft.class_243;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Darkens the sky and clouds as daylight runs out, and tints the sky
 * while the player is witnessed or infected.
 *
 * Note what this does NOT touch: block light.
 *
 * The night darkening is gated on {@code blackNightSky}.
 */
@Mixin(class_638.class)
public abstract class ClientLevelMixin {

    /**
     * Fixed tints replace vanilla's result outright, so they skip the daylight scaling below.
     * Witnessed is checked first and wins over infected.
     */
    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void fennevia$blackenSky(class_243 cameraPos, float partialTick,
                                         CallbackInfoReturnable<class_243> cir) {
        // Witnessed: the sky turns blood red.
        if (HuntedAtmosphere.witnessed()) {
            cir.setReturnValue(new class_243(0.55, 0.03, 0.03));
            return;
        }
        // Infected: the sky turns deep blue.
        if (HuntedAtmosphere.infected()) {
            cir.setReturnValue(new class_243(0.03, 0.05, 0.2));
            return;
        }

        // daylight is 1.0 when blackNightSky is off or the config is not yet loaded, and then
        // vanilla's colour is left as it is. At daylight 0.25 the sky keeps a quarter of vanilla's
        // colour.
        float daylight = fennevia$daylight(partialTick);
        if (daylight < 1.0f) {
            // Scale vanilla's colour by the daylight that is left.
            class_243 vanilla = cir.getReturnValue();
            cir.setReturnValue(vanilla.method_1021(daylight));
        }
    }

    /**
     * Clouds have only the witnessed tint; while infected they follow the normal daylight scaling.
     */
    @Inject(method = "getCloudColor", at = @At("RETURN"), cancellable = true)
    private void fennevia$blackenClouds(float partialTick,
                                            CallbackInfoReturnable<class_243> cir) {
        if (HuntedAtmosphere.witnessed()) {
            cir.setReturnValue(new class_243(0.24, 0.01, 0.01));
            return;
        }

        float daylight = fennevia$daylight(partialTick);
        if (daylight < 1.0f) {
            cir.setReturnValue(cir.getReturnValue().method_1021(daylight));
        }
    }

    /**
     * Keep in step with the helper in LevelRendererMixin, so sky colour and sky fade use the same
     * daylight. Reads no config value before the spec is loaded.
     */
    private float fennevia$daylight(float partialTick) {
        if (!HSClientConfig.SPEC.isLoaded() || !HSClientConfig.CLIENT.blackNightSky.get()) {
            return 1.0f;
        }
        // Cast through Object because at compile time the mixin class is not a class_638.
        class_638 level = (class_638) (Object) this;
        // While lightning flashes the sky keeps its full brightness.
        if (level.method_23789() > 0) return 1.0f;
        return DarknessCurve.daylight(level.method_23783(partialTick));
    }
}
