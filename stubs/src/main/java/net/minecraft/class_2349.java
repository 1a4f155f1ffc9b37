package net.minecraft;

/** Stand-in for FenceGateBlock (yarn: FenceGateBlock): 1.5 blocks high across FACING when closed, passable when open. */
public class class_2349 extends class_2383 {
    public class_2349(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, class_2741.OPEN);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // This outline is 24 pixels high, whereas the game's fence gate outline is 16 high and
        // only its collision box reaches 24.
        return state.method_11654(field_11177).method_10148() == 0 ? class_259.box(0, 0, 6, 16, 24, 10) : class_259.box(6, 0, 0, 10, 24, 16);
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(class_2741.OPEN) ? class_259.method_1073() : method_9530(state, level, pos, context);
    }

    @Override
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        // Returns OPEN for water paths too, whereas the game gives false for water.
        return state.method_11654(class_2741.OPEN);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_2533.toggle(state, level, pos, 10, "block.fence_gate");
    }
}
