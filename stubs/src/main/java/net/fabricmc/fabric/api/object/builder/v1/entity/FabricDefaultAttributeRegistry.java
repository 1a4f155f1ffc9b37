package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for FabricDefaultAttributeRegistry (Fabric API): default attributes per entity type. */
public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> SUPPLIERS = new HashMap<>();

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        SUPPLIERS.put(type, builder.build());
    }

    /** Stand-in glue: the registered attributes of a type; null when none were registered. */
    public static class_5132 get(class_1299<?> type) {
        return SUPPLIERS.get(type);
    }

}
