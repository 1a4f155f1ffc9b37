package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** Stand-in for FogRenderer (yarn: BackgroundRenderer): the fog's colour and how near it starts. */
public class class_758 {
    private static final class_243 FOG = new class_243(0.753, 0.847, 1.0);

    private static float field_4032;
    private static float field_4033;
    private static float field_4034;


    /**
     * setupColor: pale blue-grey by the daylight, pulled toward the sky's colour the more the
     * shorter the render distance, darkened by rain.
     */
    public static void method_3210(class_4184 camera, float partialTick, class_638 level, int renderDistance, float darken) {
        class_243 fog = FOG.method_1021(level.daylight(partialTick) * 0.94 + 0.06);
        class_243 sky = level.method_23777(camera.position(), partialTick);
        double toSky = 1.0 - Math.pow(0.25 + 0.75 * renderDistance / 32.0, 0.25);
        fog = fog.method_1019(sky.method_1020(fog).method_1021(toSky));
        fog = fog.method_1021((1.0 - level.method_8430(partialTick) * 0.5) * (1.0 - darken));
        field_4034 = (float) fog.field_1352;
        field_4033 = (float) fog.field_1351;
        field_4032 = (float) fog.field_1350;
    }

    /** setupFog: the sky is fogged from the camera out; the terrain only over the last tenth of the distance. */
    public static void method_3211(class_4184 camera, class_758.class_4596 mode, float far, boolean thick, float partialTick) {
        RenderSystem.setShaderFogStart(mode == class_4596.SKY ? 0.0F : far - Math.max(4.0F, Math.min(64.0F, far / 10.0F)));
        RenderSystem.setShaderFogEnd(far);
    }

    /** Stand-in glue (vanilla levelFogColor): the colour set up this frame becomes the shaders' fog colour. */
    public static void levelFogColor() {
        RenderSystem.setShaderFogColor(field_4034, field_4033, field_4032);
    }

    public enum class_4596 {
        SKY, // stand-in glue names
        TERRAIN;
    }
}
