package net.minecraft;

/** Stand-in for Keyframe (yarn: Keyframe): a time in seconds and how to interpolate up to it. */
public record class_7186(float comp_600, class_7179.class_7180 comp_602) {
}
