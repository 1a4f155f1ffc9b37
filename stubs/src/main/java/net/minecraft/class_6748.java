package net.minecraft;


/** Stand-in for Blender (yarn: Blender). */
public class class_6748 {
}
