package net.minecraft;

/** Stand-in for DoorBlock (yarn: DoorBlock): a wooden door of two halves that opens when used. */
public class class_2323 extends class_2248 {
    public static final class_2753 field_10938 = class_2741.HORIZONTAL_FACING;
    public static final class_2754<class_2750> field_10941 = new class_2754<>("hinge", class_2750.class);
    public static final class_2746 field_10945 = class_2741.OPEN;
    public static final class_2754<class_2756> field_10946 = new class_2754<>("half", class_2756.class);

    public class_2323(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10938, field_10946, field_10941, field_10945);
    }

    /** A 3-pixel panel: behind FACING when closed, along the hinge side when open. */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        class_2350 facing = state.method_11654(field_10938);
        if (!state.method_11654(field_10945)) return panel(facing.method_10153());
        return panel(state.method_11654(field_10941) == class_2750.field_12586 ? facing.method_10170() : facing.method_10160());
    }

    @Override
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        // Returns OPEN for every path type, water included, whereas the game never treats a door
        // as passable for water.
        return state.method_11654(field_10945);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Any use opens or closes this door, whereas the game returns PASS for doors that cannot
        // be opened by hand, such as iron ones.
        method_10033(player, level, state, pos, !state.method_11654(field_10945));
        return level.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
    }

    /** Opens or closes both halves (flags 10) and plays the door sound; nothing when already so. */
    public void method_10033(class_1297 entity, class_1937 level, class_2680 state, class_2338 pos, boolean open) {
        if (!state.method_27852(this) || state.method_11654(field_10945) == open) return;
        level.method_8652(pos, state.method_11657(field_10945, open), 10);
        class_2338 other = state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 otherState = level.method_8320(other);
        // The game sets only the used half and lets the neighbour-shape update copy OPEN to the
        // other half; this stub sets both halves itself.
        if (otherState.method_27852(this)) level.method_8652(other, otherState.method_11657(field_10945, open), 10);
        level.method_8396(null, pos, open ? class_3417.field_14664 : class_3417.event("block.wooden_door.close"),
                class_3419.field_15245, 1.0F, level.field_9229.method_43057() * 0.1F + 0.9F);
    }

    /** A 3-pixel panel against the given side of the block (shared with trapdoors). */
    static class_265 panel(class_2350 side) {
        double x1 = side.method_10148() > 0 ? 13 : 0, x2 = side.method_10148() < 0 ? 3 : 16;
        double y1 = side.method_10164() > 0 ? 13 : 0, y2 = side.method_10164() < 0 ? 3 : 16;
        double z1 = side.method_10165() > 0 ? 13 : 0, z2 = side.method_10165() < 0 ? 3 : 16;
        return class_259.box(x1, y1, z1, x2, y2, z2);
    }
}
