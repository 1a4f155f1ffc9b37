package net.minecraft;

/** Stand-in for StructureTags (yarn: StructureTags). */
public interface class_7045 {
    class_6862<class_3195> field_37045 = new class_6862<>(class_5321.ofRegistry(new class_2960("worldgen/structure")),
            new class_2960("village"));
}
