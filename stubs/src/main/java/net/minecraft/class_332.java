package net.minecraft;

import net.minecraft.client.standin.Frame;

/** Stand-in for GuiGraphics (yarn: DrawContext): the HUD's draws, noted in the frame being drawn. */
public class class_332 {
    private final int width;
    private final int height;

    /** Stand-in glue: a HUD of that scaled size. */
    protected class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** blit: the region (u, v, w, h) of a texture of size texW x texH, drawn at x, y. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        Frame.add(String.format("hud blit %s at %d %d size %d x %d, region %.0f %.0f of %d x %d", texture, x, y, w, h, u, v, texW, texH));
    }

    /** fill: the rectangle from x1, y1 to x2, y2 in one ARGB colour. */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        Frame.add(String.format("hud fill %d %d to %d %d colour %08x", x1, y1, x2, y2, argb));
    }

    public int method_51421() { return width; }
    public int method_51443() { return height; }
}
