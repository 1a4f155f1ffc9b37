package net.minecraft.server.standin.world;

import com.mojang.serialization.Codec;
import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;
import net.minecraft.class_6798;

/**
 * Stand-in for the game's heightmap placement ({@code minecraft:heightmap}): moves a position to the
 * top of a heightmap, e.g. {@code {"type": "minecraft:heightmap", "heightmap": "MOTION_BLOCKING"}}.
 */
public final class HeightmapPlacement extends class_6797 {
    public static final Codec<HeightmapPlacement> CODEC = json -> {
        String name = json.getAsJsonObject().get("heightmap").getAsString();
        for (class_2902.class_2903 type : class_2902.class_2903.values())
            if (type.key.equals(name)) return new HeightmapPlacement(type);
        // An unknown heightmap name throws here, whereas the game's heightmap codec reports it as
        // an error result and leaves the failure to the caller.
        throw new IllegalArgumentException("Unknown heightmap " + name);
    };

    private final class_2902.class_2903 heightmap;

    private HeightmapPlacement(class_2902.class_2903 heightmap) {
        this.heightmap = heightmap;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        int y = context.level.method_8624(heightmap, pos.method_10263(), pos.method_10260());
        return y > context.level.method_31607() ? Stream.of(new class_2338(pos.method_10263(), y, pos.method_10260())) : Stream.empty();
    }

    @Override
    public class_6798<?> method_39615() { return class_6798.HEIGHTMAP; }
}
