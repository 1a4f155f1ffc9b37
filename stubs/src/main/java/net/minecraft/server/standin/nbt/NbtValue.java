package net.minecraft.server.standin.nbt;

import net.minecraft.class_2520;

/**
 * Stand-in for the game's number and array tags (ByteTag ... DoubleTag, IntArrayTag, LongArrayTag): the type id
 * and a boxed value (Byte, Short, Integer, Long, Float, Double, int[] or long[]).
 */
public record NbtValue(int typeId, Object value) implements class_2520 {
    public class_2520 method_10707() {
        if (value instanceof int[] a) return new NbtValue(typeId, a.clone());
        if (value instanceof long[] a) return new NbtValue(typeId, a.clone());
        return this;
    }

    @Override
    public String toString() {
        if (value instanceof int[] a) return java.util.Arrays.toString(a);
        if (value instanceof long[] a) return java.util.Arrays.toString(a);
        return value + switch (typeId) {
            case 1 -> "b";
            case 2 -> "s";
            case 4 -> "L";
            case 5 -> "f";
            case 6 -> "d";
            default -> "";
        };
    }
}
