package net.minecraft;

import java.util.Set;

/** Stand-in for Registry (yarn: Registry): ids to values and back, iterated in registration order. */
public interface class_2378<T> extends Iterable<T> {
    /** The id of a registered value; null when it is not registered (a defaulted registry gives its default id). */
    class_2960 method_10221(T value);

    /** Stand-in glue: the value registered under id; null when there is none (a defaulted registry gives its default). */
    T get(class_2960 id);

    /** Stand-in glue: every registered id, in registration order. */
    Set<class_2960> ids();

    /** Stand-in glue: adds a value; each id and each value can be registered once. */
    void add(class_2960 id, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }
}
