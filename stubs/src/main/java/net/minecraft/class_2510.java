package net.minecraft;

/** Stand-in for StairBlock (yarn: StairsBlock): a half slab plus a raised half on the FACING side. */
public class class_2510 extends class_2248 {
    public static final class_2754<class_2778> field_11565 = new class_2754<>("shape", class_2778.class);
    public static final class_2753 field_11571 = class_2741.HORIZONTAL_FACING;
    public static final class_2754<class_2760> field_11572 = class_2741.HALF;

    public class_2510(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11571, field_11572, field_11565);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // SHAPE is ignored, so corner stairs get the straight shape, whereas the game adds or
        // removes a quarter for inner and outer corners.
        boolean top = state.method_11654(field_11572) == class_2760.field_12619;
        class_2350 f = state.method_11654(field_11571);
        double y1 = top ? 0 : 8, y2 = top ? 8 : 16;
        double x1 = f.method_10148() > 0 ? 8 : 0, x2 = f.method_10148() < 0 ? 8 : 16;
        double z1 = f.method_10165() > 0 ? 8 : 0, z2 = f.method_10165() < 0 ? 8 : 16;
        return class_259.union(top ? class_259.box(0, 8, 0, 16, 16, 16) : class_259.box(0, 0, 0, 16, 8, 16),
                class_259.box(x1, y1, z1, x2, y2, z2));
    }
}
