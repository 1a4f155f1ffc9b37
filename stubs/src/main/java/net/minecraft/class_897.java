package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for EntityRenderer (yarn: EntityRenderer). */
public abstract class class_897<T extends class_1297> {
    public class_897(class_5617.class_5618 p0) {}
    protected float field_4673;
    public abstract class_2960 method_3931(T p0);
    public boolean method_3933(T p0, class_4604 p1, double p2, double p3, double p4) { return false; }
    public void method_3936(T p0, float p1, float p2, class_4587 p3, class_4597 p4, int p5) {}
    protected class_897() {}
}
