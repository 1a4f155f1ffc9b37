package net.minecraft;

/** Stand-in for Difficulty (yarn: Difficulty). */
public enum class_1267 {
    field_5801, // PEACEFUL
    field_5805; // EASY, the dedicated server's default
}
