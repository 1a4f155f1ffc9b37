package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for GuiGraphics (yarn: DrawContext). */
public class class_332 {
    public void method_25290(class_2960 p0, int p1, int p2, float p3, float p4, int p5, int p6, int p7, int p8) {}
    public void method_25294(int p0, int p1, int p2, int p3, int p4) {}
    public int method_51421() { return 0; }
    public int method_51443() { return 0; }
    protected class_332() {}
}
