package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for EyesLayer (yarn: EyesFeatureRenderer). */
public abstract class class_4606<T extends class_1297, M> extends class_3887<T, M> {
    public class_4606(class_3883<T, M> p0) {}
    public abstract class_1921 method_23193();
    protected class_4606() {}
}
