package net.minecraft;

/** Stand-in for PathNavigation (yarn: EntityNavigation): finds paths for a mob and walks it along them. */
public abstract class class_1408 {
    protected class_1937 field_6677;
    protected class_8 field_6678;

    private final class_1308 mob;
    private final class_13 pathFinder;
    private class_11 path;
    private double speed;
    private int ticks, lastStuckCheck;
    private class_243 lastStuckCheckPos = class_243.field_1353;

    protected class_1408(class_1308 mob, class_1937 level) {
        this.mob = mob;
        this.field_6677 = level;
        this.pathFinder = method_6336(class_3532.method_15357(mob.method_26825(class_5134.field_23717) * 16.0));
    }

    protected abstract class_13 method_6336(int maxVisited);

    public boolean method_6335(class_1297 entity, double speed) {
        return moveTo(method_6349(entity, 1), speed);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        return moveTo(method_6348(new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)), 1), speed);
    }

    public class_11 method_6349(class_1297 entity, int accuracy) {
        return method_6348(entity.method_24515(), accuracy);
    }

    /**
     * A path from the mob's block to target within its follow range; null unless the mob stands on the ground or
     * is in water.
     */
    public class_11 method_6348(class_2338 target, int accuracy) {
        if (!mob.method_24828() && !mob.method_5799()) return null;
        double y = mob.method_5799() ? mob.method_23318() : mob.method_23318() + 0.5;
        class_2338 start = new class_2338(class_3532.method_15357(mob.method_23317()), class_3532.method_15357(y), class_3532.method_15357(mob.method_23321()));
        return pathFinder.findPath(mob, start, target, (float) mob.method_26825(class_5134.field_23717), accuracy);
    }

    /** Stand-in glue: follow this path at speed; false when there is none or it is already walked. */
    public boolean moveTo(class_11 path, double speed) {
        this.path = path;
        if (path == null || path.isDone()) return false;
        this.speed = speed;
        lastStuckCheck = ticks;
        lastStuckCheckPos = mob.method_19538();
        return true;
    }

    public void method_6340() { path = null; }
    public class_11 method_6345() { return path; }
    public boolean method_6357() { return path == null || path.isDone(); }

    /**
     * Stand-in glue: one tick. Passes the next node once the mob is close to it, gives up when the mob has
     * hardly moved for 100 ticks, and tells the move control where to go next.
     */
    void tick() {
        ticks++;
        if (method_6357()) return;
        class_2338 next = path.nextNode();
        double reach = mob.method_17681() > 0.75f ? mob.method_17681() / 2.0f : 0.75f - mob.method_17681() / 2.0f;
        if (Math.abs(mob.method_23317() - (next.method_10263() + 0.5)) < reach
                && Math.abs(mob.method_23321() - (next.method_10260() + 0.5)) < reach
                && Math.abs(mob.method_23318() - next.method_10264()) < 1.0) {
            path.advance();
        }
        if (ticks - lastStuckCheck > 100) {
            double least = mob.method_6029() * mob.method_6029() * 100.0 * 0.25;
            if (mob.method_19538().method_1022(lastStuckCheckPos) < least) method_6340();
            lastStuckCheck = ticks;
            lastStuckCheckPos = mob.method_19538();
        }
        if (method_6357()) return;
        next = path.nextNode();
        mob.method_5962().method_6239(next.method_10263() + 0.5, next.method_10264(), next.method_10260() + 0.5, speed);
    }
}
