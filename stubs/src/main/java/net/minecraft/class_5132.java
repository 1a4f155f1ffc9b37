package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for AttributeSupplier (yarn: DefaultAttributeContainer): the base values an entity type starts with. */
public class class_5132 {
    private final Map<class_1320, Double> bases;

    private class_5132(Map<class_1320, Double> bases) {
        this.bases = bases;
    }

    /** Stand-in glue: a fresh instance for each attribute, for one entity. */
    public Map<class_1320, class_1324> createInstances() {
        Map<class_1320, class_1324> instances = new LinkedHashMap<>();
        bases.forEach((attribute, base) -> instances.put(attribute, new class_1324(base)));
        return instances;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> bases = new LinkedHashMap<>();

        /** Stand-in glue: an empty builder. */
        public class_5133() {}

        public class_5132.class_5133 method_26868(class_1320 attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        /** Stand-in glue: adds the attribute at its default value. */
        public class_5132.class_5133 add(class_1320 attribute) {
            return method_26868(attribute, attribute.defaultValue);
        }

        /** Stand-in glue: the supplier. */
        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(bases));
        }
    }
}
