package net.minecraft;

/** Stand-in for MoveControl (yarn: MoveControl): each tick turns the mob toward the wanted position and walks it there. */
public class class_1335 {
    private final class_1308 mob;
    private double wantedX, wantedY, wantedZ, speed;
    private boolean moving;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6239(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.speed = speed;
        moving = true;
    }

    public boolean method_6241() {
        return moving;
    }

    /** Stand-in glue: one tick; the wanted position is used once and must be set again for the next tick. */
    void tick() {
        if (!moving) {
            mob.method_5930(0.0f);
            return;
        }
        moving = false;
        double dx = wantedX - mob.method_23317(), dy = wantedY - mob.method_23318(), dz = wantedZ - mob.method_23321();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            mob.method_5930(0.0f);
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        mob.setYaw(class_1333.rotateTowards(mob.method_36454(), yaw, 90.0f));
        mob.method_6125((float) (speed * mob.method_26825(class_5134.field_23719)));
        // A rise higher than a step needs a jump once the mob is close to it.
        if (dy > mob.method_49476() && dx * dx + dz * dz < Math.max(1.0f, mob.method_17681())) mob.jumping = true;
    }
}
