package net.minecraft;

/** Stand-in for Block (yarn: Block). */
public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    /** Declares the properties (method_9515) and builds the states before a subclass constructor body runs. */
    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.build(class_2680::new);
        defaultState = field_10647.method_11664();
    }

    public class_2680 method_9564() { return defaultState; }

    protected final void method_9590(class_2680 state) { defaultState = state; }

    /** Client-side effects; the server never calls it. */
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {}

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    /** Stand-in glue: the block entity a newly set state of this block gets; null for blocks without one. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return null; }

    /** Stand-in glue: the item that places this block, or air. */
    public class_1792 asItem() { return class_1747.itemFor(this); }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41175.method_10221(this)); }
}
