package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.server.standin.world.Worldgen;

/**
 * Stand-in for NoiseGeneratorSettings (yarn: ChunkGeneratorSettings): the stand-in's plain terrain
 * is ground at {@code groundY}, rising and falling by up to {@code hills} blocks. Read from
 * {@code {"sea_level", "noise": {"min_y", "height"}, "ground_y", "hills"}}.
 */
public record class_5284(int minY, int height, int seaLevel, int groundY, int hills) {
    /** A settings id (a {@code worldgen/noise_settings} file) or the settings inline. */
    public static final Codec<class_6880<class_5284>> field_24781 = json -> {
        class_5284 settings = Worldgen.value("worldgen/noise_settings", json, o -> new class_5284(
                o.getAsJsonObject("noise").get("min_y").getAsInt(), o.getAsJsonObject("noise").get("height").getAsInt(),
                o.get("sea_level").getAsInt(), o.get("ground_y").getAsInt(), o.get("hills").getAsInt()));
        return () -> settings;
    };
}
