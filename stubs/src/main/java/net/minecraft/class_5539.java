package net.minecraft;

/** Stand-in for LevelHeightAccessor (yarn: HeightLimitView). */
public interface class_5539 {
    default int method_31600() { return method_31607() + method_31605(); }
    default int method_31604(int index) { return (method_31607() >> 4) + index; }
    /**
     * Zero here; vanilla makes each level give these.
     */
    default int method_31605() { return 0; }
    default int method_31607() { return 0; }
    default int method_32890() { return ((method_31600() - 1) >> 4) - (method_31607() >> 4) + 1; }
}
