package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for RenderType (yarn: RenderLayer). */
public abstract class class_1921 {
    public static class_1921 method_23026(class_2960 p0) { return null; }
    public static class_1921 method_23578(class_2960 p0) { return null; }
    public static class_1921 method_23583() { return null; }
    protected class_1921() {}
}
