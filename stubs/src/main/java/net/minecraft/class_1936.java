package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for LevelAccessor (yarn: WorldAccess). */
public interface class_1936 extends class_4538 {
    /**
     * These defaults do nothing or give null; the game's levels play the sound, add the particle
     * and report the difficulty.
     */
    default void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {}
    default class_1266 method_8404(class_2338 pos) { return null; }
    default void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {}
    default class_1267 method_8407() { return null; }
    default MinecraftServer method_8503() { return null; }
}
