package net.minecraft;

/** Stand-in for Holder (yarn: RegistryEntry): a plain wrapper around a value, e.g. {@code () -> biome}. */
@FunctionalInterface
public interface class_6880<T> {
    T comp_349();
}
