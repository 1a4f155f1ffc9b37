package net.minecraft;

/** Stand-in for NativeImage (yarn: NativeImage): a width x height grid of ABGR pixels in memory. */
public final class class_1011 {
    private final int width;
    private final int[] pixels;

    /** Stand-in glue: a black, transparent image of that size. */
    public class_1011(int width, int height) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void method_4305(int x, int y, int abgr) { pixels[x + y * width] = abgr; }

    public int method_4315(int x, int y) { return pixels[x + y * width]; }

    /** Stand-in glue: a copy of every pixel, row by row. */
    public int[] pixels() { return pixels.clone(); }
}
