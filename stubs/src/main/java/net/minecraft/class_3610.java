package net.minecraft;

/** Stand-in for FluidState (yarn: FluidState): no fluid, water or lava (source levels are not modelled). */
public class class_3610 {
    /** Stand-in glue: the three fluid states. */
    public static final class_3610 EMPTY = new class_3610("minecraft:empty");
    public static final class_3610 WATER = new class_3610("minecraft:water");
    public static final class_3610 LAVA = new class_3610("minecraft:lava");

    private final String id;

    private class_3610(String id) { this.id = id; }

    public boolean method_15769() { return this == EMPTY; }

    @Override
    public String toString() { return id; }
}
