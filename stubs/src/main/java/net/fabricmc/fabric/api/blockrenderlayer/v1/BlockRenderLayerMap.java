package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import java.util.*;
import java.util.function.*;

/** Stand-in for BlockRenderLayerMap (Fabric API, client). */
public interface BlockRenderLayerMap {
    static final BlockRenderLayerMap INSTANCE = null;
    default void putBlock(class_2248 p0, class_1921 p1) {}
}
