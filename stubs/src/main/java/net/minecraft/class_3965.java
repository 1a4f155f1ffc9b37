package net.minecraft;

/** Stand-in for BlockHitResult (yarn: BlockHitResult): where a ray met a block, or missed. */
public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 pos;
    private final boolean miss;

    /** Stand-in glue: a hit on {@code pos}'s {@code side} at {@code location}. */
    public class_3965(class_243 location, class_2350 side, class_2338 pos) { this(location, side, pos, false); }

    private class_3965(class_243 location, class_2350 side, class_2338 pos, boolean miss) {
        super(location);
        this.side = side;
        this.pos = pos;
        this.miss = miss;
    }

    /** Stand-in glue: a ray that reached {@code location} without meeting a block. */
    public static class_3965 missed(class_243 location, class_2350 side, class_2338 pos) {
        return new class_3965(location, side, pos, true);
    }

    /** Stand-in glue: the block hit. */
    public class_2338 blockPos() { return pos; }

    /** Stand-in glue: the face hit. */
    public class_2350 side() { return side; }

    public class_239.class_240 method_17783() { return miss ? class_240.field_1333 : class_240.field_1332; }
}
