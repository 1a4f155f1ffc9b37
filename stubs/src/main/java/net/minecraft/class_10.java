package net.minecraft;


/** Stand-in for PathComputationType (yarn: NavigationType). */
public enum class_10 {
    field_50;
}
