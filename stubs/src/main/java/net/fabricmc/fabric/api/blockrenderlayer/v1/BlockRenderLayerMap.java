package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

/** Stand-in for BlockRenderLayerMap (Fabric API, client): the render layer of each block put in one. */
public interface BlockRenderLayerMap {
    /** Stand-in glue: the layers put so far; a block not in it is drawn solid. */
    Map<class_2248, class_1921> LAYERS = new LinkedHashMap<>();
    BlockRenderLayerMap INSTANCE = LAYERS::put;

    void putBlock(class_2248 block, class_1921 layer);
}
