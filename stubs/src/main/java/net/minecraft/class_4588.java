package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import java.util.*;
import java.util.function.*;

/** Stand-in for VertexConsumer (yarn: VertexConsumer). */
public interface class_4588 {
    default void method_1344() {}
    default class_4588 method_22913(float p0, float p1) { return null; }
    default class_4588 method_22915(float p0, float p1, float p2, float p3) { return null; }
    default class_4588 method_22916(int p0) { return null; }
    default class_4588 method_22918(Matrix4f p0, float p1, float p2, float p3) { return null; }
    default class_4588 method_22922(int p0) { return null; }
    default class_4588 method_23763(Matrix3f p0, float p1, float p2, float p3) { return null; }
}
