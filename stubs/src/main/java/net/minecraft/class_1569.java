package net.minecraft;


/** Stand-in for Enemy (yarn: Monster). */
public interface class_1569 {
}
