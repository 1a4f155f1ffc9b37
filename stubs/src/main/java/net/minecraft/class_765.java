package net.minecraft;

/**
 * Stand-in for LightTexture (yarn: LightmapTextureManager): the 16 x 16 lightmap (x block light, y sky
 * light) worked out from the client level each frame and uploaded.
 */
public class class_765 {
    private final class_1011 field_4133 = new class_1011(16, 16);
    private final class_310 field_4137;
    private final class_1043 texture = new class_1043(field_4133);

    protected class_765(class_310 client) {
        this.field_4137 = client;
    }

    /**
     * updateLightTexture: sky light dimmed by the sky's darkness (full in a lightning flash), block
     * light warm and brighter, each on the dimension's ambient curve; every texel written, then uploaded.
     */
    public void method_3313(float partialTick) {
        class_638 level = field_4137.field_1687;
        if (level == null) return;
        float skyFactor = level.method_23789() > 0 ? 1.0F : level.method_23783(partialTick) * 0.95F + 0.05F;
        float ambient = level.method_8597().comp_656();
        for (int sky = 0; sky < 16; sky++) {
            for (int block = 0; block < 16; block++) {
                float s = brightness(ambient, sky) * skyFactor;
                float b = brightness(ambient, block) * 1.5F;
                int r = channel(b + s);
                int g = channel(b * ((b * 0.6F + 0.4F) * 0.6F + 0.4F) + s);
                int bl = channel(b * (b * b * 0.6F + 0.4F) + s);
                field_4133.method_4305(block, sky, 0xFF000000 | bl << 16 | g << 8 | r);
            }
        }
        texture.method_4524();
    }

    /** Stand-in glue: the texels of the last upload, ABGR, row by row (sky light 0 first). */
    public int[] uploaded() { return texture.uploaded(); }

    /** A light level's brightness on the dimension's curve: 0 gives the ambient light, 15 gives 1. */
    private static float brightness(float ambient, int level) {
        float f = level / 15.0F;
        float curve = f / (4.0F - 3.0F * f);
        return ambient + (1.0F - ambient) * curve;
    }

    private static int channel(float value) {
        return (int) (Math.max(0.0F, Math.min(1.0F, value)) * 255.0F);
    }
}
