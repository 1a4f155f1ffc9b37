package net.minecraft;


/** Stand-in for LevelReader (yarn: WorldView). */
public interface class_4538 extends class_1922 {
    /**
     * Null and zero here; vanilla reads the level.
     */
    default class_2791 method_8392(int x, int z) { return null; }
    default int method_8594() { return 0; }
    default class_2874 method_8597() { return null; }
    default int method_8615() { return 0; }
    default int method_8624(class_2902.class_2903 type, int x, int z) { return 0; }
}
