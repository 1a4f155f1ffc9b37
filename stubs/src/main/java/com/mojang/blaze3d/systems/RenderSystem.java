package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;
import java.util.*;
import java.util.function.*;

/** Stand-in for RenderSystem (blaze3d). */
public final class RenderSystem {
    public static Matrix4f getProjectionMatrix() { return null; }
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void setShaderColor(float p0, float p1, float p2, float p3) {}
    public static float getShaderFogStart() { return 0f; }
    public static float getShaderFogEnd() { return 0f; }
    public static void setShaderFogStart(float p0) {}
    public static void setShaderFogEnd(float p0) {}
    protected RenderSystem() {}
}
