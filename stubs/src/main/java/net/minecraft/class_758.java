package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for FogRenderer (yarn: BackgroundRenderer). */
public class class_758 {
    private static float field_4032;
    private static float field_4033;
    private static float field_4034;
    protected class_758() {}
    public static void method_3210(class_4184 p0, float p1, class_638 p2, int p3, float p4) {}
    public static void method_3211(class_4184 p0, class_758.class_4596 p1, float p2, boolean p3, float p4) {}

    public enum class_4596 {
        ;
    }
}
