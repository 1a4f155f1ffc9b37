package net.minecraft;

/** Stand-in for WorldBorder (yarn: WorldBorder): the default border, 29,999,984 blocks each way from 0, 0. */
public class class_2784 {
    private static final int HALF = 29_999_984;

    public boolean method_11952(class_2338 pos) {
        return pos.method_10263() >= -HALF && pos.method_10263() < HALF && pos.method_10260() >= -HALF && pos.method_10260() < HALF;
    }

    class_2784() {}
}
