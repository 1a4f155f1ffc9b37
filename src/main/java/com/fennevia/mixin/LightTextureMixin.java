package com.fennevia.mixin;

import com.fennevia.HSClientConfig;
import com.fennevia.light.DarknessCurve;
import com.fennevia.reg.HSDimensions;

import net.minecraft.class_1011;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Darkens the lightmap below a configurable light level, scaling each
 * texel toward black; block light is never dimmed by the sky.
 *
 * Gated three ways: on {@code trueDarkness}, on two effects that skip it
 * entirely (see {@link DarknessCurve}), and on the dimension: unless
 * {@code darknessEverywhere} is set, only our own dimensions darken.
 */
@Mixin(class_765.class)
public abstract class LightTextureMixin {

    /**
     * The lightmap image that vanilla has just written, read and written here as (block, sky).
     */
    @Shadow @Final private class_1011 field_4133;
    @Shadow @Final private class_310 field_4137;

    /**
     * Runs right before the light texture is uploaded, after vanilla has
     * written its pixels.
     */
    @Inject(method = "updateLightTexture",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/texture/DynamicTexture;upload()V"))
    private void fennevia$sinkTheFloor(float partialTicks, CallbackInfo ci) {
        // The config spec must be loaded before any of its values are read.
        if (!HSClientConfig.SPEC.isLoaded() || !HSClientConfig.CLIENT.trueDarkness.get()) return;

        class_638 level = field_4137.field_1687;
        if (level == null || field_4137.field_1724 == null) return;
        if (level.method_28103().method_28114()) return; // fixed-time dimensions

        class_746 player = field_4137.field_1724;
        // Either effect skips darkening entirely.
        if (player.method_6059(class_1294.field_5925) || player.method_6059(class_1294.field_5927)) return;

        // Unless darkness is everywhere, only our own dimensions darken.
        if (!HSClientConfig.CLIENT.darknessEverywhere.get()) {
            var key = level.method_27983();
            boolean ours = key.equals(HSDimensions.WOOL) || key.equals(HSDimensions.HOTEL);
            if (!ours) return;
        }

        // Light at or above the fade level is left alone; the threshold is that level's
        // brightness.
        int fade = HSClientConfig.CLIENT.darknessFadeLevel.get();
        double curve = HSClientConfig.CLIENT.darknessCurve.get();
        float ambient = level.method_8597().comp_656();

        // Sky light only counts as much as the time of day, lightning and
        // moonlight allow.
        float threshold = DarknessCurve.brightness(ambient, fade);
        // Computed once per update, outside the loops, since it does not depend on the texel.
        float outside = DarknessCurve.skyScale(
                level.method_23783(partialTicks),
                level.method_23789() > 0,
                HSClientConfig.CLIENT.moonlight.get().floatValue());

        // The lightmap is 16 by 16: sky and block light levels 0 to 15.
        for (int sky = 0; sky < 16; sky++) {
            float skyLight = DarknessCurve.brightness(ambient, sky) * outside;
            for (int block = 0; block < 16; block++) {
                // Block light is not scaled by the sky.
                float light = Math.max(skyLight, DarknessCurve.brightness(ambient, block));
                float scale = DarknessCurve.scale(light, threshold, curve);
                // Texels at or above the threshold keep vanilla's pixel unchanged.
                if (scale >= 1.0f) continue;

                int texel = field_4133.method_4315(block, sky);
                // ABGR little-endian: R G B A from the low byte.
                int r = (int) ((texel & 0xFF) * scale);
                int g = (int) (((texel >> 8) & 0xFF) * scale);
                int b = (int) (((texel >> 16) & 0xFF) * scale);
                // Alpha stays in its own bits and is never scaled.
                int a = texel & 0xFF000000;
                // Written back in place before upload, so the darkened texels reach the GPU this
                // same update.
                field_4133.method_4305(block, sky, a | (b << 16) | (g << 8) | r);
            }
        }
    }
}
