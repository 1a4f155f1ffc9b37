package net.minecraft;

/** Stand-in for TrapDoorBlock (yarn: TrapdoorBlock): a wooden trapdoor that opens when used. */
public class class_2533 extends class_2248 {
    public class_2533(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.HORIZONTAL_FACING, class_2741.HALF, class_2741.OPEN);
    }

    /** Closed: a panel at the bottom or top; open: a panel behind FACING. */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        if (state.method_11654(class_2741.OPEN)) return class_2323.panel(state.method_11654(class_2741.HORIZONTAL_FACING).method_10153());
        return state.method_11654(class_2741.HALF) == class_2760.field_12619 ? class_259.box(0, 13, 0, 16, 16, 16) : class_259.box(0, 0, 0, 16, 3, 16);
    }

    @Override
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        return state.method_11654(class_2741.OPEN);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return toggle(state, level, pos, 2, "block.wooden_trapdoor");
    }

    /** Flips OPEN and plays the block's {@code .open} or {@code .close} sound; shared with the fence gate. */
    static class_1269 toggle(class_2680 state, class_1937 level, class_2338 pos, int flags, String sound) {
        boolean open = !state.method_11654(class_2741.OPEN);
        level.method_8652(pos, state.method_11657(class_2741.OPEN, open), flags);
        level.method_8396(null, pos, class_3417.event(sound + (open ? ".open" : ".close")),
                class_3419.field_15245, 1.0F, level.field_9229.method_43057() * 0.1F + 0.9F);
        return level.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
    }
}
