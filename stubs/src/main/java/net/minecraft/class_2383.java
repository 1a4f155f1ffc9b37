package net.minecraft;

/** Stand-in for HorizontalDirectionalBlock (yarn: HorizontalFacingBlock). */
public abstract class class_2383 extends class_2248 {
    public static final class_2753 field_11177 = class_2741.HORIZONTAL_FACING;

    protected class_2383(class_4970.class_2251 properties) {
        super(properties);
    }
}
