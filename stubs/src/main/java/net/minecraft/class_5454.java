package net.minecraft;

/** Stand-in for PortalInfo (yarn: TeleportTarget): where a teleported entity arrives. */
public class class_5454 {
    /** Stand-in glue: the arrival position, velocity and rotation. */
    public final class_243 position;
    public final class_243 velocity;
    public final float yaw;
    public final float pitch;

    public class_5454(class_243 position, class_243 velocity, float yaw, float pitch) {
        this.position = position;
        this.velocity = velocity;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
