package net.minecraft;

/** Stand-in for SpawnEggItem (yarn: SpawnEggItem): an item naming the entity type it would spawn (colours tint a client icon). */
public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 properties) {
        super(properties);
        this.type = type;
    }

    /** Stand-in glue: the entity type this egg spawns. */
    public class_1299<? extends class_1308> entityType() { return type; }

    /** Spawns its type in the cell on the face clicked and uses up one egg. */
    @Override
    public class_1269 useOn(class_1750 context) {
        class_1308 mob = type.method_5883(context.method_8045());
        if (mob == null) return class_1269.field_5814;
        class_2338 pos = context.method_8037();
        mob.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, 0.0F, 0.0F);
        context.method_8045().method_8649(mob);
        context.method_8041().shrink(1);
        return class_1269.field_21466;
    }
}
