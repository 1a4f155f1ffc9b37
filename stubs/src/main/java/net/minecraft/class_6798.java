package net.minecraft;

import com.mojang.serialization.Codec;

import net.minecraft.server.standin.world.HeightmapPlacement;

/** Stand-in for PlacementModifierType (yarn: PlacementModifierType): hands out its modifier's codec. */
public interface class_6798<P extends class_6797> {
    /** Stand-in glue: {@code minecraft:heightmap}, registered when the registries boot. */
    class_6798<HeightmapPlacement> HEIGHTMAP = class_2378.method_10230(class_7923.field_41148, new class_2960("heightmap"),
            () -> HeightmapPlacement.CODEC);

    Codec<P> codec();
}
