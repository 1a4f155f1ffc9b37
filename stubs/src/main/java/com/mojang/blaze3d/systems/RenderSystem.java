package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

/** Stand-in for RenderSystem (blaze3d): the render state the frame sets and reads; nothing reaches a GPU. */
public final class RenderSystem {
    private static Matrix4f projection = new Matrix4f();
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] fogColor = {0.0F, 0.0F, 0.0F};
    private static float fogStart;
    private static float fogEnd = 1.0F;

    private RenderSystem() {}

    public static Matrix4f getProjectionMatrix() { return projection; }

    /** Stand-in glue: set by the game renderer at the start of each frame. */
    public static void setProjectionMatrix(Matrix4f matrix) { projection = matrix; }

    /** Blending does not change what the stand-in records. */
    public static void enableBlend() {}
    public static void disableBlend() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    /** Stand-in glue: the tint for the following draws. */
    public static float[] getShaderColor() { return shaderColor.clone(); }

    /** Stand-in glue: set from the fog renderer's colour each frame. */
    public static void setShaderFogColor(float r, float g, float b) {
        fogColor[0] = r;
        fogColor[1] = g;
        fogColor[2] = b;
    }

    /** Stand-in glue: the fog colour of this frame. */
    public static float[] getShaderFogColor() { return fogColor.clone(); }

    public static float getShaderFogStart() { return fogStart; }
    public static float getShaderFogEnd() { return fogEnd; }
    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
}
