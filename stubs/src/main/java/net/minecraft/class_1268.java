package net.minecraft;

/** Stand-in for InteractionHand (yarn: Hand). */
public enum class_1268 {
    field_5808;
}
