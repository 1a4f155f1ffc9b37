package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Stand-in for VertexConsumer (yarn: VertexConsumer): one vertex at a time, ended by {@code method_1344}. */
public interface class_4588 {
    void method_1344();
    class_4588 method_22913(float u, float v);
    class_4588 method_22915(float r, float g, float b, float a);
    class_4588 method_22916(int light);
    class_4588 method_22918(Matrix4f pose, float x, float y, float z);
    class_4588 method_22922(int overlay);
    class_4588 method_23763(Matrix3f normal, float x, float y, float z);
}
