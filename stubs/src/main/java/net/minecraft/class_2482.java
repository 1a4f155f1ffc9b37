package net.minecraft;

/** Stand-in for SlabBlock (yarn: SlabBlock): the lower or upper half of a block. */
public class class_2482 extends class_2248 {
    public static final class_2754<class_2771> field_11501 = new class_2754<>("type", class_2771.class);

    public class_2482(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11501);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Any type but TOP gets the lower half, whereas the game gives a double slab a full block.
        return state.method_11654(field_11501) == class_2771.TOP ? class_259.box(0, 8, 0, 16, 16, 16) : class_259.box(0, 0, 0, 16, 8, 16);
    }
}
