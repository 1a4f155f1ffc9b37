package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for PoseStack (yarn: MatrixStack): a stack of position and normal matrices. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    /** Stand-in glue: a stack holding the identity pose. */
    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.peek();
        top.pose.scale(x, y, z);
        // Always scales the normal by the reciprocals; vanilla leaves it alone for a uniform
        // positive scale and renormalises it by the inverse cube root.
        top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.peek();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** Stand-in glue: moves the top pose. */
    public void translate(double x, double y, double z) {
        stack.peek().pose.translate((float) x, (float) y, (float) z);
    }

    public void method_22909() { stack.pop(); }

    public class_4587.class_4665 method_23760() { return stack.peek(); }

    public static final class class_4665 {
        private final Matrix4f pose;
        private final Matrix3f normal;

        private class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f method_23761() { return pose; }
        public Matrix3f method_23762() { return normal; }
    }
}
