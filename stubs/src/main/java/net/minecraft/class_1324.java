package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for AttributeInstance (yarn: EntityAttributeInstance): a base value and modifiers. */
public class class_1324 {
    private final double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    /** Stand-in glue: an instance with its base value. */
    public class_1324(double base) {
        this.base = base;
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id, modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** Stand-in glue: base, plus additions, times (1 + multiply-base total), times each (1 + multiply-total). */
    public double value() {
        double sum = base;
        for (class_1322 m : modifiers.values()) {
            if (m.operation == class_1322.class_1323.field_6328) sum += m.amount;
        }
        double result = sum;
        for (class_1322 m : modifiers.values()) {
            if (m.operation == class_1322.class_1323.MULTIPLY_BASE) result += sum * m.amount;
        }
        for (class_1322 m : modifiers.values()) {
            if (m.operation == class_1322.class_1323.MULTIPLY_TOTAL) result *= 1.0 + m.amount;
        }
        return result;
    }
}
