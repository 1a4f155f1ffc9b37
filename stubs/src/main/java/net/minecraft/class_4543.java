package net.minecraft;


/** Stand-in for BiomeManager (yarn: BiomeAccess). */
public class class_4543 {
}
