package net.minecraft;

import net.minecraft.server.MinecraftServer;
import java.util.*;
import java.util.function.*;

/** Stand-in for LevelAccessor (yarn: WorldAccess). */
public interface class_1936 extends class_4538 {
    default void method_8396(class_1657 p0, class_2338 p1, class_3414 p2, class_3419 p3, float p4, float p5) {}
    default class_1266 method_8404(class_2338 p0) { return null; }
    default void method_8406(class_2394 p0, double p1, double p2, double p3, double p4, double p5, double p6) {}
    default class_1267 method_8407() { return null; }
    default MinecraftServer method_8503() { return null; }
}
