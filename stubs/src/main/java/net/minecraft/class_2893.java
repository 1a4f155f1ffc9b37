package net.minecraft;

/** Stand-in for GenerationStep (yarn: GenerationStep). */
public class class_2893 {

    public enum class_2894 {
        field_13169; // AIR: the carving step the game runs
    }
}
