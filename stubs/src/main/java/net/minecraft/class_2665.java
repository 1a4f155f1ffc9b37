package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for PistonBaseBlock (yarn: PistonBlock): pushes (and, when sticky, pulls) a line of up to 12 blocks; no head block is drawn. */
public class class_2665 extends class_2248 {
    /** Stand-in glue: vanilla FACING (all six directions) and EXTENDED. */
    public static final class_2753 FACING = new class_2753("facing", List.of(class_2350.values()));
    public static final class_2746 EXTENDED = new class_2746("extended");

    private final boolean sticky;

    /** Stand-in glue: a piston, sticky or not. */
    public class_2665(boolean sticky, class_4970.class_2251 properties) {
        super(properties);
        this.sticky = sticky;
        method_9590(method_9564().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, EXTENDED);
    }

    /**
     * Stand-in glue: extends or retracts the piston at pos, as a redstone signal would. Extending fails when the
     * blocks cannot move; retracting always succeeds, and a sticky piston pulls the block two ahead of it.
     */
    public boolean trigger(class_1937 level, class_2338 pos, boolean extend) {
        class_2680 state = level.method_8320(pos);
        if (!state.method_27852(this) || state.method_11654(EXTENDED) == extend) return false;
        class_2350 facing = state.method_11654(FACING);
        if (extend && !method_11481(level, pos, facing, true)) return false;
        if (!extend && sticky) method_11481(level, pos, facing, false);
        level.method_8652(pos, state.method_11657(EXTENDED, extend), 3);
        level.method_8396(null, pos, class_3417.event(extend ? "block.piston.extend" : "block.piston.contract"),
                class_3419.field_15245, 0.5F, level.field_9229.method_43057() * 0.25F + 0.6F);
        return true;
    }

    /** Moves the blocks the resolver finds one step (facing when extending, back when pulling), breaking the fragile one in the way. */
    private boolean method_11481(class_1937 level, class_2338 pos, class_2350 facing, boolean extending) {
        class_2674 resolver = new class_2674(level, pos, facing, extending);
        if (!resolver.method_11537()) return false;
        class_2350 motion = extending ? facing : facing.method_10153();
        List<class_2338> moved = resolver.method_11541();
        List<class_2680> states = new ArrayList<>();
        for (class_2338 p : moved) states.add(level.method_8320(p));
        for (class_2338 p : resolver.method_11536()) level.method_22352(p, true);
        for (class_2338 p : moved) level.method_8652(p, class_2246.field_10124.method_9564(), 2);
        for (int i = 0; i < moved.size(); i++) level.method_8652(moved.get(i).method_10093(motion), states.get(i), 3);
        return true;
    }
}
