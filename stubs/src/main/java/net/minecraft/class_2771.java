package net.minecraft;

/** Stand-in for SlabType (yarn: SlabType). TOP is stand-in glue (a slab placed against a ceiling). */
public enum class_2771 {
    field_12681("bottom"), TOP("top");

    private final String name;

    class_2771(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
