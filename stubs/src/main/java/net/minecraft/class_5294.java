package net.minecraft;

/**
 * Stand-in for DimensionSpecialEffects (yarn: DimensionEffects): the overworld's, which every
 * dimension here names; only the End's brighten the light.
 */
public abstract class class_5294 {

    public boolean method_28114() { return false; }
}
