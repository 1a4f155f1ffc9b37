package net.minecraft;

/**
 * Stand-in for WorldGenRegion (yarn: ChunkRegion): the chunk being generated and its eight
 * neighbours; writes outside them are dropped.
 */
public class class_3233 implements class_5281 {
    private final class_3218 level;
    private final class_1923 centre;

    class_3233(class_3218 level, class_1923 centre) {
        this.level = level;
        this.centre = centre;
    }

    private class_2818 chunk(int x, int z) {
        int cx = x >> 4, cz = z >> 4;
        if (Math.abs(cx - centre.field_9181) > 1 || Math.abs(cz - centre.field_9180) > 1) return null;
        return level.chunkForGeneration(cx, cz);
    }

    /** One of the nine chunks, by chunk coordinates. */
    @Override
    public class_2791 method_8392(int x, int z) { return chunk(x << 4, z << 4); }

    @Override
    public int method_31607() { return level.method_31607(); }

    @Override
    public int method_31605() { return level.method_31605(); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2818 chunk = chunk(pos.method_10263(), pos.method_10260());
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2818 chunk = chunk(pos.method_10263(), pos.method_10260());
        return chunk == null ? null : chunk.method_8321(pos);
    }

    /** A chunk already in the level is written through the level, so its light follows. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2818 chunk = chunk(pos.method_10263(), pos.method_10260());
        if (chunk == null) return false;
        if (chunk.loaded) return level.method_8652(pos, state, flags);
        return chunk.method_12010(pos, state, false) != state;
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2818 chunk = chunk(x, z);
        return chunk == null ? method_31607() : chunk.method_12005(type, x, z) + 1;
    }
}
