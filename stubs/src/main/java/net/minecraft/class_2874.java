package net.minecraft;

import java.util.OptionalLong;

/**
 * Stand-in for DimensionType (yarn: DimensionType). Stand-in glue components: {@code fixedTime}
 * (time of day the sky keeps, if any), {@code minY} and {@code height} (build range).
 */
public record class_2874(OptionalLong fixedTime, boolean comp_642, boolean comp_643, int minY, int height, float comp_656) {
    public boolean method_29960() { return fixedTime.isPresent(); }
}
