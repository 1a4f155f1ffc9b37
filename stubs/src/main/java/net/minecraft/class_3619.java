package net.minecraft;

/** Stand-in for PushReaction (yarn: PistonBehavior). NORMAL and DESTROY are stand-in glue (vanilla NORMAL, DESTROY). */
public enum class_3619 {
    NORMAL, DESTROY, field_15972;
}
