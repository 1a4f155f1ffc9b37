package net.minecraft;

/** Stand-in for FixedBiomeSource (yarn: FixedBiomeSource): the same biome everywhere. */
public class class_1992 extends class_1966 {
    private final class_6880<class_1959> biome;

    public class_1992(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    @Override
    public class_6880<class_1959> biomeAt(int x, int z) { return biome; }
}
