package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

/** Stand-in for EntityRendererRegistry (Fabric API, client): the renderer provider of each entity type. */
public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRendererRegistry() {}

    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Stand-in glue: the providers by entity type, in the order registered. */
    public static Map<class_1299<?>, class_5617<?>> providers() { return Collections.unmodifiableMap(PROVIDERS); }
}
