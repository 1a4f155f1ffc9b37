package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Stand-in for StateDefinition (yarn: StateManager): every state of one block, one per combination of values. */
public class class_2689<O, S> {
    private final Map<String, class_2769<?>> properties;
    private final List<S> states;
    private final Map<Map<class_2769<?>, Comparable<?>>, S> byValues;

    private class_2689(Map<String, class_2769<?>> properties, List<S> states,
                       Map<Map<class_2769<?>, Comparable<?>>, S> byValues) {
        this.properties = properties;
        this.states = states;
        this.byValues = byValues;
    }

    /** The first state: every property at its first value. */
    public S method_11664() { return states.get(0); }

    /** Stand-in glue: the property with that name, or null. */
    public class_2769<?> property(String name) { return properties.get(name); }

    /** Stand-in glue: the state holding exactly these values, or null. */
    S lookup(Map<class_2769<?>, Comparable<?>> values) { return byValues.get(values); }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        /** Stand-in glue: a builder for the states of owner. */
        public class_2690(O owner) { this.owner = owner; }

        public class_2689.class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) properties.put(p.name(), p);
            return this;
        }

        /** Stand-in glue: makes every state through factory(owner, values). */
        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (class_2769<?> p : properties.values()) {
                List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                    for (Comparable<?> value : p.values()) {
                        Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                        m.put(p, value);
                        next.add(m);
                    }
                }
                combos = next;
            }
            List<S> states = new ArrayList<>();
            Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                S state = factory.apply(owner, Collections.unmodifiableMap(combo));
                states.add(state);
                byValues.put(combo, state);
            }
            return new class_2689<>(Map.copyOf(properties), List.copyOf(states), byValues);
        }
    }
}
