package net.minecraft;


/** Stand-in for BiomeManager (yarn: BiomeAccess). */
public class class_4543 {
    protected class_4543() {}
}
