package net.minecraft;

import java.util.List;

/** Stand-in for EnumProperty (yarn: EnumProperty). */
public class class_2754<T extends Enum<T>> extends class_2769<T> {
    public class_2754(String name, Class<T> type) {
        this(name, List.of(type.getEnumConstants()));
    }

    public class_2754(String name, List<T> values) {
        super(name, values);
    }

    @Override
    public String valueName(T value) {
        if (value instanceof class_2350.class_2351 axis) {
            return axis == class_2350.class_2351.field_11048 ? "x" : axis == class_2350.class_2351.field_11052 ? "y" : "z";
        }
        // Names come from toString here, while the game uses each value's serialized name.
        return value.toString();
    }
}
