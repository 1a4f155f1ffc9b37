package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for NativeImage (yarn: NativeImage). */
public final class class_1011 {
    public void method_4305(int p0, int p1, int p2) {}
    public int method_4315(int p0, int p1) { return 0; }
    protected class_1011() {}
}
