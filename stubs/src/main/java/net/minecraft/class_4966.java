package net.minecraft;

/** Stand-in for NoiseColumn (yarn: VerticalBlockSample): a column of states from a bottom y up. */
public final class class_4966 {
    private final int bottom;
    private final class_2680[] states;

    public class_4966(int bottom, class_2680[] states) {
        this.bottom = bottom;
        this.states = states;
    }
}
