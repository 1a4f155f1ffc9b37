package net.minecraft;

import java.util.EnumSet;

/** Stand-in for MeleeAttackGoal (yarn: MeleeAttackGoal): walks to the target and hits it when in reach. */
public class class_1366 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private final boolean followUnseen;
    private class_11 path;
    /** Where the target stood when last pathed to; the path is only redone once it has moved a block. */
    private class_243 pathedTarget;
    private int repathDelay;
    private int attackCooldown;

    public class_1366(class_1314 mob, double speed, boolean followUnseen) {
        this.mob = mob;
        this.speed = speed;
        this.followUnseen = followUnseen;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * Vanilla re-checks only once every 20 game ticks; this stub builds a path on every call.
     */
    public boolean method_6264() {
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) return false;
        path = mob.method_5942().method_6349(target, 0);
        return path != null || inReach(target);
    }

    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) return false;
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) return false;
        return followUnseen || !mob.method_5942().method_6357();
    }

    public void method_6269() {
        mob.method_5942().moveTo(path, speed);
        repathDelay = 0;
        attackCooldown = 0;
    }

    public void method_6270() {
        mob.method_5942().method_6340();
    }

    public boolean method_38846() { return true; }

    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        mob.method_5988().method_6226(target, 30.0f, 30.0f);
        repathDelay = Math.max(repathDelay - 1, 0);
        if ((followUnseen || mob.method_6057(target)) && repathDelay <= 0 && (pathedTarget == null
                || target.method_5649(pathedTarget.field_1352, pathedTarget.field_1351, pathedTarget.field_1350) >= 1.0
                || mob.method_6051().method_43057() < 0.05f)) {
            pathedTarget = target.method_19538();
            // Vanilla adds 10 or 5 more ticks when the target is over 32 or 16 blocks away; this
            // stub never does.
            repathDelay = 4 + mob.method_6051().method_43048(7);
            if (!mob.method_5942().method_6335(target, speed)) repathDelay += 15;
        }
        attackCooldown = Math.max(attackCooldown - 1, 0);
        if (attackCooldown <= 0 && inReach(target)) {
            attackCooldown = 20;
            mob.method_6104(class_1268.field_5808);
            mob.method_6121(target);
        }
    }

    private boolean inReach(class_1309 target) {
        double reach = mob.method_17681() * 2.0f * mob.method_17681() * 2.0f + target.method_17681();
        return mob.method_5858(target) <= reach;
    }
}
