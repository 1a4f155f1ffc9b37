package net.minecraft;

import java.util.EnumSet;

/** Stand-in for NearestAttackableTargetGoal (yarn: ActiveTargetGoal): targets the nearest fitting entity in follow range. */
public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private class_1309 target;

    public class_1400(class_1308 mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        method_6265(EnumSet.of(class_1352.class_4134.TARGET));
    }

    public boolean method_6264() {
        // Looks about every tenth check, as vanilla does.
        if (mob.method_6051().method_43048(10) != 0) return false;
        double range = mob.method_26825(class_5134.field_23717);
        target = null;
        // Vanilla grows the box by only 4 vertically; here the follow range applies on every axis.
        for (T candidate : mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob)) {
            if (valid(candidate, range) && (!mustSee || mob.method_6057(candidate))
                    && (target == null || mob.method_5858(candidate) < mob.method_5858(target))) {
                target = candidate;
            }
        }
        return target != null;
    }

    /**
     * Unlike vanilla, lost sight never ends the goal here, even with mustSee.
     */
    public boolean method_6266() {
        class_1309 current = mob.method_5968();
        return current != null && valid(current, mob.method_26825(class_5134.field_23717));
    }

    public void method_6269() {
        mob.method_5980(target);
    }

    public void method_6270() {
        mob.method_5980(null);
    }

    private boolean valid(class_1309 e, double range) {
        if (!e.method_5805() || !mob.method_5973(e.method_5864()) || mob.method_5858(e) > range * range) return false;
        return !(e instanceof class_1657 player) || !player.method_7325() && !player.method_7337();
    }
}
