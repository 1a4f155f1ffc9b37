package com.fennevia.mixin.fabric;

import com.fennevia.client.HuntedAtmosphere;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_758.class)
public abstract class FogRendererMixin {

    /**
     * These three are written below as red, green and blue, in that order.
     */
    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    /**
     * Sets the fog colour at RETURN, after vanilla has computed its own.
     * Fog distances are handled separately in {@code setupFog}.
     */
    @Inject(method = "setupColor", at = @At("RETURN"))
    private static void fennevia$colour(class_4184 camera, float partialTick, class_638 level,
                                            int renderDistanceChunks, float darkenWorldAmount,
                                            CallbackInfo ci) {
        // While infected the fog turns deep blue.
        if (HuntedAtmosphere.infected()) {
            // Infected is checked first, so its blue fog wins over the red hunted fog.
            field_4034 = 0.030f;
            field_4033 = 0.050f;
            field_4032 = 0.200f;
            return;
        }
        // While hunted the fog turns red.
        if (!HuntedAtmosphere.hunted()) return;
        field_4034 = 0.42f;
        field_4033 = 0.02f;
        field_4032 = 0.02f;
    }

    @Inject(method = "setupFog", at = @At("RETURN"))
    private static void fennevia$distance(class_4184 camera, class_758.class_4596 fogMode,
                                              float farPlaneDistance, boolean shouldCreateFog,
                                              float partialTick, CallbackInfo ci) {
        // Only hunted pulls the fog in; infected changes the colour alone.
        if (!HuntedAtmosphere.hunted()) return;

        // Only ever pull the fog closer than vanilla set it.
        RenderSystem.setShaderFogStart(Math.min(RenderSystem.getShaderFogStart(), HuntedAtmosphere.FOG_NEAR));
        // A vanilla end of 96 becomes 14; an end already below 14 stays as it is.
        RenderSystem.setShaderFogEnd(Math.min(RenderSystem.getShaderFogEnd(), HuntedAtmosphere.FOG_FAR));
    }
}
