package net.minecraft;

/** Stand-in for MobEffects (yarn: StatusEffects): the vanilla effects used here, registered under their vanilla ids. */
public class class_1294 {
    public static final class_1291 field_5909 = register("slowness", class_4081.field_18272, 0x5A6C81);
    public static final class_1291 field_5925 = register("night_vision", class_4081.BENEFICIAL, 0x1F1FA1);
    public static final class_1291 field_5927 = register("conduit_power", class_4081.BENEFICIAL, 0x1DC2D1);
    public static final class_1291 field_38092 = register("darkness", class_4081.field_18272, 0x292721);


    private static class_1291 register(String id, class_4081 category, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", id), new class_1291(category, color));
    }
}
