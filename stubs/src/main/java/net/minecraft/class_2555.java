package net.minecraft;

/** Stand-in for WallTorchBlock (yarn: WallTorchBlock). */
public class class_2555 extends class_2248 {
    public static final class_2753 field_11731 = class_2741.HORIZONTAL_FACING;

    public class_2555(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // No flame particles, unlike the game's wall torch.
        builder.method_11667(field_11731);
    }
}
