package net.minecraft;

/** Stand-in for LightLayer (yarn: LightType). */
public enum class_1944 {
    field_9284, // SKY
    field_9282; // BLOCK
}
