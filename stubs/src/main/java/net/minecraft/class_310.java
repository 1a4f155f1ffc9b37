package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for Minecraft (yarn: MinecraftClient). */
public class class_310 {
    public class_638 field_1687;
    public class_315 field_1690;
    public class_746 field_1724;
    public class_757 field_1773;
    public class_3300 method_1478() { return null; }
    public float method_1488() { return 0f; }
    public static class_310 method_1551() { return null; }
    protected class_310() {}
}
