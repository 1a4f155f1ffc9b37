package net.minecraft;


/** Stand-in for Structure (yarn: Structure). */
public abstract class class_3195 {
}
