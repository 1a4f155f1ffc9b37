package com.fennevia.mixin;

import com.fennevia.HSClientConfig;
import com.fennevia.light.DarknessCurve;
import com.fennevia.reg.HSEffects;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sky, cloud and rain changes:
 *
 *   - the sky empties as night falls;
 *   - the clouds vanish once no daylight is left;
 *   - the rain turns red while the player is hunted.
 *
 * At full daylight, the sky and clouds are unchanged.
 */
@Mixin(class_761.class)
public abstract class LevelRendererMixin {

    /**
     * Reports at least as much rain to the sky renderer as night has taken
     * away from the daylight, so the sky fades out with the night.
     */
    @Redirect(method = "renderSky",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/multiplayer/ClientLevel;getRainLevel(F)F"))
    private float fennevia$emptyTheSky(class_638 level, float partialTick) {
        // No rain and daylight 0.3 reports 0.7; real rain at 0.9 stays 0.9. At full daylight the
        // real rain level passes through unchanged.
        float actual = level.method_8430(partialTick);
        float daylight = fennevia$daylight(level, partialTick);
        // Keep any real rain; raise it only by what the night adds.
        return Math.max(actual, 1.0f - daylight);
    }

    /**
     * Skips cloud rendering once no daylight is left.
     */
    @Inject(method = "renderClouds", at = @At("HEAD"), cancellable = true)
    private void fennevia$noCloudsAtNight(class_4587 poseStack, Matrix4f projectionMatrix,
                                              float partialTicks, double camX, double camY, double camZ,
                                              CallbackInfo ci) {
        // renderClouds is not handed a level, so it is read from the client. It is null before a
        // world is joined, and clouds then render normally.
        class_638 level = class_310.method_1551().field_1687;
        // Clouds go only at zero daylight; any daylight left keeps them.
        if (level != null && fennevia$daylight(level, partialTicks) <= 0.0f) {
            ci.cancel();
        }
    }

    /* ---- Rain.  Tinted red while hunted, reset afterwards. ---- */

    @Inject(method = "renderSnowAndRain", at = @At("HEAD"))
    private void fennevia$redRain(class_765 lightTexture, float partialTick,
                                      double camX, double camY, double camZ, CallbackInfo ci) {
        if (fennevia$hunted()) {
            // The shader colour is global render state and stays set after this call. The RETURN
            // injection resets it.
            RenderSystem.setShaderColor(1.0f, 0.12f, 0.12f, 1.0f);
        }
    }

    /**
     * Paired with the HEAD injection, under the same hunted check.
     */
    @Inject(method = "renderSnowAndRain", at = @At("RETURN"))
    private void fennevia$plainRainAgain(class_765 lightTexture, float partialTick,
                                             double camX, double camY, double camZ, CallbackInfo ci) {
        if (fennevia$hunted()) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * With no player there is nothing to hunt, so this is false.
     */
    private static boolean fennevia$hunted() {
        class_746 player = class_310.method_1551().field_1724;
        return player != null && player.method_6059(HSEffects.HUNTED.get());
    }

    /**
     * Same gates and curve as the helper in ClientLevelMixin, so the sky fade matches the sky
     * colour.
     */
    private float fennevia$daylight(class_638 level, float partialTick) {
        if (!HSClientConfig.SPEC.isLoaded() || !HSClientConfig.CLIENT.blackNightSky.get()) {
            return 1.0f;
        }
        // While lightning flashes the sky keeps its full brightness.
        if (level.method_23789() > 0) return 1.0f;
        return DarknessCurve.daylight(level.method_23783(partialTick));
    }
}
