package net.minecraft;

import java.util.*;

/** Stand-in for ListTag (yarn: NbtList). */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public class_2499() {}

    public class_2520 get(int i) { return items.get(i); }
    public int size() { return items.size(); }
    public void add(int i, class_2520 t) { items.add(i, t); }
    public class_2520 set(int i, class_2520 t) { return items.set(i, t); }
    public class_2520 remove(int i) { return items.remove(i); }

    /** The compound at index i; an empty one when out of range or not a compound. */
    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 t : items) copy.add(t.method_10707());
        return copy;
    }

    public int typeId() { return 9; }

    /** The type id of the elements, 0 when empty. */
    int elementType() { return items.isEmpty() ? 0 : items.get(0).typeId(); }
}
