package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for ClientLevel (yarn: ClientWorld). */
public class class_638 extends class_1937 {
    public float method_23783(float p0) { return 0f; }
    public int method_23789() { return 0; }
    public class_5294 method_28103() { return null; }
    protected class_638() {}
    public class_243 method_23777(class_243 p0, float p1) { return null; }
    public class_243 method_23785(float p0) { return null; }
    public float method_8430(float p0) { return 0f; }
}
