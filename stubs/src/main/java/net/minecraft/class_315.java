package net.minecraft;

/** Stand-in for Options (yarn: GameOptions): the HUD-hidden switch (F1) and the render distance. */
public class class_315 {
    public boolean field_1842;
    /** Stand-in glue: render distance in chunks. */
    public int renderDistance = 12;

}
