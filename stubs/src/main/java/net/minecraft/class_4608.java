package net.minecraft;

/** Stand-in for OverlayTexture (yarn: OverlayTexture): the packed overlay uv of an entity not hurt and not flashing. */
public class class_4608 {
    public static final int field_21444 = 10 << 16;

}
