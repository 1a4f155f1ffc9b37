package net.minecraft;

import java.util.*;

import net.minecraft.server.standin.nbt.NbtValue;

/** Stand-in for CompoundTag (yarn: NbtCompound): named tags; missing or mistyped keys read as 0 / false / "" / empty. */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public class_2487() {}

    /** Stand-in glue: the keys, in insertion order. */
    public Set<String> keys() { return Collections.unmodifiableSet(tags.keySet()); }

    public int typeId() { return 10; }
    public boolean method_33133() { return tags.isEmpty(); }
    public boolean method_10545(String key) { return tags.containsKey(key); }
    public class_2520 method_10580(String key) { return tags.get(key); }
    public void method_10551(String key) { tags.remove(key); }
    public class_2520 method_10566(String key, class_2520 tag) { return tags.put(key, Objects.requireNonNull(tag)); }

    /** Type 99 matches any number. */
    public boolean method_10573(String key, int type) {
        class_2520 tag = tags.get(key);
        if (tag == null) return false;
        int t = tag.typeId();
        return t == type || type == 99 && t >= 1 && t <= 6;
    }

    public void method_10556(String key, boolean v) { tags.put(key, new NbtValue(1, (byte) (v ? 1 : 0))); }
    public void method_10569(String key, int v) { tags.put(key, new NbtValue(3, v)); }
    public void method_10544(String key, long v) { tags.put(key, new NbtValue(4, v)); }
    public void method_10548(String key, float v) { tags.put(key, new NbtValue(5, v)); }
    public void method_10549(String key, double v) { tags.put(key, new NbtValue(6, v)); }
    public void method_10582(String key, String v) { tags.put(key, class_2519.method_23256(v)); }
    public void method_10564(String key, long[] v) { tags.put(key, new NbtValue(12, v)); }

    private Number number(String key) {
        return tags.get(key) instanceof NbtValue v && v.value() instanceof Number n ? n : 0;
    }

    public boolean method_10577(String key) { return number(key).byteValue() != 0; }
    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public String method_10558(String key) { return tags.get(key) instanceof class_2519 s ? s.value() : ""; }
    public long[] method_10565(String key) { return tags.get(key) instanceof NbtValue v && v.value() instanceof long[] a ? a : new long[0]; }

    public class_2487 method_10562(String key) { return tags.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** The stored list when its elements are of that type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) return list;
        return new class_2499();
    }

    public void method_25927(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new NbtValue(11, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean method_25928(String key) {
        return tags.get(key) instanceof NbtValue v && v.value() instanceof int[] a && a.length == 4;
    }

    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("No UUID (4 ints) under " + key);
        int[] a = (int[]) ((NbtValue) tags.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.method_10707()));
        return copy;
    }

    public class_2520 method_10707() { return method_10553(); }

    @Override
    public String toString() {
        // Keys come out in insertion order and unquoted, whereas the game's text form sorts the
        // keys and quotes any that are not plain.
        StringJoiner out = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> out.add(k + ":" + v));
        return out.toString();
    }
}
