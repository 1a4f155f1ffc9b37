package net.minecraft;

/** Stand-in for CandleBlock (yarn: CandleBlock): a single candle, LIT or not (its light comes from the block's settings). */
public class class_5544 extends class_2248 {
    public static final class_2746 field_27175 = class_2741.field_12548;

    public class_5544(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_27175);
    }
}
