package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import java.util.*;
import java.util.function.*;

/** Stand-in for EntityRendererRegistry (Fabric API, client). */
public final class EntityRendererRegistry {
    public static <E extends class_1297> void register(class_1299<? extends E> p0, class_5617<E> p1) {}
    protected EntityRendererRegistry() {}
}
