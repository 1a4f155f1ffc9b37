package net.minecraft;

/** Stand-in for RandomState (yarn: NoiseConfig): the randoms of a world seed. */
public final class class_7138 {
    /** Stand-in glue: the world seed. */
    public final long seed;

    /** Stand-in glue: the random state of a world seed. */
    public class_7138(long seed) {
        this.seed = seed;
    }

    public class_6574 method_42374() { return class_6574.fromSeed(seed); }
}
