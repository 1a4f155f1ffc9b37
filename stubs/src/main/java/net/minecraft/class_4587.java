package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import java.util.*;
import java.util.function.*;

/** Stand-in for PoseStack (yarn: MatrixStack). */
public class class_4587 {
    public void method_22903() {}
    public void method_22905(float p0, float p1, float p2) {}
    public void method_22907(Quaternionf p0) {}
    public void method_22909() {}
    public class_4587.class_4665 method_23760() { return null; }
    protected class_4587() {}

    public static final class class_4665 {
        public Matrix4f method_23761() { return null; }
        public Matrix3f method_23762() { return null; }
        protected class_4665() {}
    }
}
