package net.minecraft;

import java.util.Random;

/** Stand-in for RandomSource (yarn: Random): java.util.Random underneath, so a seed gives the same sequence every run. */
public interface class_5819 {
    int method_43048(int bound);
    long method_43055();
    boolean method_43056();
    float method_43057();
    double method_43058();

    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            public int method_43048(int bound) { return random.nextInt(bound); }
            public long method_43055() { return random.nextLong(); }
            public boolean method_43056() { return random.nextBoolean(); }
            public float method_43057() { return random.nextFloat(); }
            public double method_43058() { return random.nextDouble(); }
        };
    }
}
