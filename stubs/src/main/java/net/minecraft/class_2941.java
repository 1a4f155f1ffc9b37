package net.minecraft;

/** Stand-in for EntityDataSerializer (yarn: TrackedDataHandler): names a value type (nothing is sent over a network here). */
public interface class_2941<T> {
}
