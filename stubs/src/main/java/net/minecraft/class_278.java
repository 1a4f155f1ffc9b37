package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for AbstractUniform (yarn: Uniform). */
public class class_278 {
    public void method_1249(float p0, float p1, float p2) {}
    public void method_1255(float p0, float p1) {}
    protected class_278() {}
}
