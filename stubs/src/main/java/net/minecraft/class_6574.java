package net.minecraft;

/** Stand-in for PositionalRandomFactory (yarn: RandomSplitter): a seeded random for each x, y, z. */
@FunctionalInterface
public interface class_6574 {
    class_5819 method_38418(int x, int y, int z);

    /** Stand-in glue: a factory whose randoms depend only on the seed and the position. */
    static class_6574 fromSeed(long seed) {
        return (x, y, z) -> class_5819.method_43049(seed ^ (x * 0x9E3779B97F4A7C15L) ^ (y * 0xC2B2AE3D27D4EB4FL) ^ (z * 0x165667B19E3779F9L));
    }
}
