package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for ResourceKey (yarn: RegistryKey): interned, so equal keys are the same object. */
public class class_5321<T> {
    /**
     * Holds every key for good; vanilla's map holds its keys weakly.
     */
    private static final Map<String, class_5321<?>> KEYS = new ConcurrentHashMap<>();
    private static final class_2960 ROOT = new class_2960("minecraft", "root");

    private final class_2960 registry;
    private final class_2960 location;

    private class_5321(class_2960 registry, class_2960 location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 location) {
        return (class_5321<T>) KEYS.computeIfAbsent(registry + " / " + location, k -> new class_5321<>(registry, location));
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 location) {
        return intern(registry.location, location);
    }

    /** Stand-in glue: the key of a registry itself, e.g. {@code minecraft:dimension}. */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 location) { return intern(ROOT, location); }

    public class_2960 method_29177() { return location; }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
