package net.minecraft;

/** Stand-in for Position (yarn: Position). Vec3 is the only implementation. */
public interface class_2374 {
}
