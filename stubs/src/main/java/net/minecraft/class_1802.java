package net.minecraft;

/** Stand-in for Items (yarn: Items): air, a block item for each block that has one (same id), and the iron sword. */
public class class_1802 {
    /** Stand-in glue: the empty item (vanilla AIR), the item registry's default. */
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));

    static {
        for (class_2248 block : class_2246.WITH_ITEMS) {
            class_2378.method_10230(class_7923.field_41178, class_7923.field_41175.method_10221(block),
                    new class_1747(block, new class_1792.class_1793()));
        }
    }

    public static final class_1792 field_8371 = register("iron_sword", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8810 = class_2246.field_10336.asItem();
    public static final class_1792 field_16539 = class_2246.field_16541.asItem();
    public static final class_1792 field_20391 = class_2246.field_10340.asItem();
    public static final class_1792 field_22001 = class_2246.SOUL_TORCH.asItem();


    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item);
    }
}
