package net.minecraft;

/** Stand-in for ItemStack (yarn: ItemStack): an item and a count. */
public final class class_1799 {
    /** Stand-in glue: the empty stack (vanilla EMPTY). */
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    /** Stand-in glue: count of that item. */
    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /** Air for an empty stack. */
    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }

    public boolean method_7960() { return item == null || item == class_1802.AIR || count <= 0; }

    /** Stand-in glue: how many. */
    public int count() { return method_7960() ? 0 : count; }

    /** Stand-in glue: sets how many. */
    public void setCount(int count) { this.count = count; }

    /** Stand-in glue: removes n from the stack. */
    public void shrink(int n) { count -= n; }

    /** Stand-in glue: a separate stack of the same item and count. */
    public class_1799 copy() { return method_7960() ? EMPTY : new class_1799(item, count); }

    @Override
    public String toString() { return count() + " " + method_7909(); }
}
