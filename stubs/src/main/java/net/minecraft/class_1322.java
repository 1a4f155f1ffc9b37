package net.minecraft;

import java.util.UUID;

/** Stand-in for AttributeModifier (yarn: EntityAttributeModifier). */
public class class_1322 {
    /** Stand-in glue: the modifier's fields (its name is only a label in vanilla too). */
    public final UUID id;
    public final double amount;
    public final class_1322.class_1323 operation;

    public class_1322(UUID id, String name, double amount, class_1322.class_1323 operation) {
        this.id = id;
        this.amount = amount;
        this.operation = operation;
    }

    public enum class_1323 {
        /** ADDITION: added to the base. */
        field_6328,
        /** Stand-in glue: the sum is multiplied by 1 + the total of these. */
        MULTIPLY_BASE,
        /** Stand-in glue: the result is multiplied by 1 + each of these. */
        MULTIPLY_TOTAL;
    }
}
