package net.minecraft;

/** Stand-in for LanternBlock (yarn: LanternBlock): standing on a block or HANGING from one. */
public class class_3749 extends class_2248 {
    public static final class_2746 field_16545 = new class_2746("hanging");

    public class_3749(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only hanging is declared; the game's lantern also has a waterlogged property.
        builder.method_11667(field_16545);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(field_16545)
                ? class_259.union(class_259.box(5, 1, 5, 11, 8, 11), class_259.box(6, 8, 6, 10, 10, 10))
                : class_259.union(class_259.box(5, 0, 5, 11, 7, 11), class_259.box(6, 7, 6, 10, 9, 10));
    }
}
