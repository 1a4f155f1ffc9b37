package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for LivingEntityRenderer (yarn: LivingEntityRenderer). */
public abstract class class_922<T extends class_1309, M> extends class_897<T> implements class_3883<T, M> {
    public class_922(class_5617.class_5618 p0, M p1, float p2) {}
    protected final boolean method_4046(class_3887<T, M> p0) { return false; }
    protected void method_4042(T p0, class_4587 p1, float p2) {}
    protected boolean method_4055(T p0) { return false; }
    protected class_922() {}
}
