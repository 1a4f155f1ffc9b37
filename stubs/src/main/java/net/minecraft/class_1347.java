package net.minecraft;

import java.util.EnumSet;

/** Stand-in for FloatGoal (yarn: SwimGoal): keeps jumping while in water, so the mob swims up. */
public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.JUMP));
    }

    public boolean method_6264() { return mob.method_5799(); }
    public boolean method_38846() { return true; }

    public void method_6268() {
        if (mob.method_6051().method_43057() < 0.8f) mob.jumping = true;
    }
}
