package net.minecraft;

/** Stand-in for SectionPos (yarn: ChunkSectionPos). */
public class class_4076 {
    private class_4076() {}

    public static int method_18675(int blockCoord) { return blockCoord >> 4; }
}
