package net.minecraft;

/** Stand-in for Pose (yarn: EntityPose). */
public enum class_4050 {
    /** Stand-in glue: the poses the stand-in uses. */
    STANDING, CROUCHING;
}
