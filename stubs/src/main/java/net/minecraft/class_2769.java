package net.minecraft;

import java.util.List;

/** Stand-in for Property (yarn: Property): a named block state property with a fixed list of values. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    /** Stand-in glue: the property's name, e.g. "facing". */
    public String name() { return name; }

    /** Stand-in glue: the allowed values; the first is the value of a new block's default state. */
    public List<T> values() { return values; }

    /** Stand-in glue: the value as written in a block state string. */
    public String valueName(T value) { return value.toString(); }

    /** Stand-in glue: the value with that name, or null. */
    public T parse(String text) {
        for (T value : values) {
            if (valueName(value).equals(text)) return value;
        }
        return null;
    }

    @Override
    public String toString() { return name; }
}
