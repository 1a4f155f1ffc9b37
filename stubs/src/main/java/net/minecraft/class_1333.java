package net.minecraft;

/** Stand-in for LookControl (yarn: LookControl): turns the head (and pitch) toward a point a little each tick. */
public class class_1333 {
    private final class_1308 mob;
    private double wantedX, wantedY, wantedZ;
    private float maxYaw, maxPitch;
    private int cooldown;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYaw, float maxPitch) {
        double y = entity instanceof class_1309 ? entity.method_23320() : (entity.method_5829().minY + entity.method_5829().field_1325) / 2;
        setLookAt(entity.method_23317(), y, entity.method_23321(), maxYaw, maxPitch);
    }

    /** Stand-in glue: look at a point, turning at most maxYaw / maxPitch degrees a tick. */
    public void setLookAt(double x, double y, double z, float maxYaw, float maxPitch) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.maxYaw = maxYaw;
        this.maxPitch = maxPitch;
        cooldown = 2;
    }

    /** Stand-in glue: one tick; with nothing to look at the head drifts back to the body's yaw. */
    void tick() {
        if (cooldown <= 0) {
            mob.field_6241 = rotateTowards(mob.field_6241, mob.method_36454(), 10.0f);
            return;
        }
        cooldown--;
        double dx = wantedX - mob.method_23317(), dy = wantedY - mob.method_23320(), dz = wantedZ - mob.method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.field_6241 = rotateTowards(mob.field_6241, yaw, maxYaw);
        mob.setPitch(rotateTowards(mob.method_36455(), pitch, maxPitch));
    }

    /** From turned toward to by at most max degrees, the short way round. */
    static float rotateTowards(float from, float to, float max) {
        return from + class_3532.method_15363(class_3532.method_15393(to - from), -max, max);
    }
}
