package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for GameRenderer (yarn: GameRenderer). */
public class class_757 {
    public void method_3168(class_2960 p0) {}
    public class_279 method_3183() { return null; }
    public void method_3207() {}
    public class_4184 method_19418() { return null; }
    protected class_757() {}
}
