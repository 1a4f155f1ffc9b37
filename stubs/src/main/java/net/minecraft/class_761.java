package net.minecraft;

import org.joml.Matrix4f;
import java.util.*;
import java.util.function.*;

/** Stand-in for LevelRenderer (yarn: WorldRenderer). */
public class class_761 {
    protected class_761() {}
    public void method_3257(class_4587 p0, Matrix4f p1, float p2, class_4184 p3, boolean p4, Runnable p5) { float rain = ((class_638) null).method_8430(p2); }
    public void method_3259(class_4587 p0, Matrix4f p1, float p2, double p3, double p4, double p5) {}
    private void method_22714(class_765 p0, float p1, double p2, double p3, double p4) {}
}
