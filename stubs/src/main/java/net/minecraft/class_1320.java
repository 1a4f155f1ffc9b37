package net.minecraft;

/** Stand-in for Attribute (yarn: EntityAttribute): a named value with a default. */
public class class_1320 {
    /** Stand-in glue: id and the value an entity starts with when its supplier gives none. */
    public final String id;
    public final double defaultValue;

    /** Stand-in glue: a new attribute. */
    public class_1320(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }
}
