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
}
