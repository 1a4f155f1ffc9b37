package net.minecraft;

import java.util.EnumSet;

/** Stand-in for LookAtPlayerGoal (yarn: LookAtEntityGoal): now and then looks at a nearby entity of a class for a while. */
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> lookAtType;
    private final float lookDistance;
    private final float probability;
    private class_1297 lookAt;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> lookAtType, float lookDistance, float probability) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = probability;
        method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    public boolean method_6264() {
        if (mob.method_6051().method_43057() >= probability) return false;
        lookAt = mob.method_5968();
        if (lookAt == null && lookAtType == class_1657.class) {
            lookAt = mob.method_37908().method_18460(mob, lookDistance);
        } else if (lookAt == null) {
            double best = Double.MAX_VALUE;
            // Vanilla grows the box by only 3 vertically and keeps candidates within lookDistance;
            // here the box grows by lookDistance on every axis, so its corners count too.
            for (class_1309 e : mob.method_37908().method_8390(lookAtType, mob.method_5829().method_1014(lookDistance), e -> e != mob)) {
                if (mob.method_5858(e) < best) {
                    best = mob.method_5858(e);
                    lookAt = e;
                }
            }
        }
        return lookAt != null;
    }

    public boolean method_6266() {
        return lookAt.method_5805() && mob.method_5858(lookAt) <= lookDistance * lookDistance && lookTime > 0;
    }

    public void method_6269() {
        lookTime = 40 + mob.method_6051().method_43048(40);
    }

    public void method_6270() {
        lookAt = null;
    }

    public void method_6268() {
        mob.method_5988().setLookAt(lookAt.method_23317(), lookAt.method_23320(), lookAt.method_23321(), 10.0f, 40.0f);
        lookTime--;
    }
}
