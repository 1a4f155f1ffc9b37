package net.minecraft;

/** Stand-in for WallSignBlock (yarn: WallSignBlock): a sign on the wall behind FACING, holding a sign block entity. */
public class class_2551 extends class_2248 {
    public static final class_2753 field_11726 = class_2741.HORIZONTAL_FACING;

    public class_2551(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11726);
    }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return new class_2625(pos, state);
    }
}
