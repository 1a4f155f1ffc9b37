package net.minecraft;

/** Stand-in for LadderBlock (yarn: LadderBlock): a thin climbable panel against the wall behind FACING. */
public class class_2399 extends class_2383 {
    public class_2399(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_2323.panel(state.method_11654(field_11177).method_10153());
    }
}
