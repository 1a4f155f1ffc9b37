package net.minecraft;

/** Stand-in for TooltipFlag (yarn: TooltipContext): whether advanced tooltips are on (nothing here asks). */
public interface class_1836 {
}
