package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.server.standin.block.BlockTagTable;

/** Stand-in for BlockState (yarn: BlockState): an immutable block plus property values; one instance per combination. */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    /** Stand-in glue: made only by the block's state definition. */
    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Comparable<?> old = values.get(property);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (old.equals(value)) return this;
        Map<class_2769<?>, Comparable<?>> wanted = new HashMap<>(values);
        wanted.put(property, value);
        class_2680 state = block.field_10647.lookup(wanted);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return state;
    }

    /** Stand-in glue: whether this block has the property. */
    public boolean has(class_2769<?> property) { return values.containsKey(property); }

    /** Stand-in glue: the state with the named property set from its text, e.g. with("facing", "east"); throws if unknown. */
    public class_2680 with(String name, String value) {
        class_2769<?> property = block.field_10647.property(name);
        if (property == null) throw new IllegalArgumentException(block + " has no property " + name);
        return withParsed(property, value);
    }

    private <T extends Comparable<T>> class_2680 withParsed(class_2769<T> property, String text) {
        T value = property.parse(text);
        if (value == null) throw new IllegalArgumentException("Bad value " + text + " for " + property + " of " + block);
        return method_11657(property, value);
    }

    public boolean method_26164(class_6862<class_2248> tag) { return BlockTagTable.contains(tag, block); }

    public boolean method_26171(class_1922 level, class_2338 pos, class_10 type) { return block.method_9516(this, level, pos, type); }

    public class_2248 method_26204() { return block; }

    public int method_26213() { return block.properties.luminance.applyAsInt(this); }

    public float method_26214(class_1922 level, class_2338 pos) { return block.properties.hardness; }

    public boolean method_26215() { return block.properties.air; }

    /** Stand-in glue: whether placing a block here replaces this one (air, fluids, light blocks). */
    public boolean isReplaceable() { return block.properties.replaceable; }

    public class_265 method_26220(class_1922 level, class_2338 pos) { return block.method_9549(this, level, pos, class_3726.EMPTY); }

    /**
     * One fluid per block, whatever the state, while vanilla asks the block for each state, so a
     * waterlogged state can hold water.
     */
    public class_3610 method_26227() { return block.properties.fluid; }

    public class_2498 method_26231() { return block.properties.sounds; }

    /**
     * A full cube made of several boxes counts as not full here, while vanilla compares the whole
     * shape with the unit cube.
     */
    public boolean method_26234(class_1922 level, class_2338 pos) { return method_26220(level, pos).isFullCube(); }

    public boolean method_27852(class_2248 other) { return block == other; }

    @Override
    public String toString() {
        if (values.isEmpty()) return block.toString();
        return block + values.entrySet().stream().map(e -> e.getKey().name() + "=" + name(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> property, Comparable<?> value) {
        return property.valueName((T) value);
    }
}
