package net.minecraft;

/** Stand-in for WorldGenLevel (yarn: StructureWorldAccess). */
public interface class_5281 extends class_5425 {
    /** Sets a state (vanilla declares it on LevelWriter); true if it changed. */
    boolean method_8652(class_2338 pos, class_2680 state, int flags);
}
