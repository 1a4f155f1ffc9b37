package net.minecraft;

/** Stand-in for GroundPathNavigation (yarn: MobNavigation): walking navigation that aims at the ground under a target. */
public class class_1409 extends class_1408 {
    public class_1409(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    public void method_6363(boolean canOpenDoors) { field_6678.method_20(canOpenDoors); }
    public void method_35139(boolean canPassDoors) { field_6678.method_15(canPassDoors); }

    protected class_13 method_6336(int maxVisited) {
        field_6678 = new class_14();
        field_6678.method_15(true);
        return new class_13(field_6678, maxVisited);
    }

    /** A target in the air moves down onto the ground below it, one inside a block up to the first free cell. */
    @Override
    public class_11 method_6348(class_2338 target, int accuracy) {
        int bottom = field_6677.method_31607(), top = field_6677.method_31600();
        class_2338 pos = target;
        if (field_6677.method_8320(pos).method_26215()) {
            while (pos.method_10264() > bottom && field_6677.method_8320(pos.method_10074()).method_26215()) pos = pos.method_10074();
        } else {
            while (pos.method_10264() < top && !solidFree(pos)) pos = pos.method_10084();
        }
        return super.method_6348(pos, accuracy);
    }

    private boolean solidFree(class_2338 pos) {
        return field_6677.method_8320(pos).method_26220(field_6677, pos).method_1110();
    }
}
