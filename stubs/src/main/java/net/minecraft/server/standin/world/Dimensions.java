package net.minecraft.server.standin.world;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the server's level set-up: one level for each {@code data/<ns>/dimension/*.json} on
 * the class path (the stand-in's own world preset ships {@code minecraft:overworld}), the overworld
 * first. Each names its dimension type and its generator, decoded with the codec registered for the
 * generator's {@code type}.
 */
public final class Dimensions {
    private Dimensions() {}

    /** The server's levels, the overworld first, their data under {@code worldDir}. */
    public static Map<class_5321<class_1937>, class_3218> create(MinecraftServer server, Path worldDir, long seed) {
        WorldData data = WorldData.read(worldDir);
        List<class_2960> ids = new ArrayList<>(Worldgen.ids("dimension"));
        class_2960 overworld = class_1937.field_25179.method_29177();
        if (!ids.remove(overworld)) throw new IllegalStateException("No data/minecraft/dimension/overworld.json on the class path");
        ids.add(0, overworld);
        Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
        for (class_2960 id : ids) {
            JsonObject dimension = Worldgen.json("dimension", id);
            class_2874 type = Worldgen.value("dimension_type", dimension.get("type"), Dimensions::dimensionType);
            JsonObject generator = dimension.getAsJsonObject("generator");
            class_2960 kind = new class_2960(generator.get("type").getAsString());
            Codec<? extends class_2794> codec = class_7923.field_41157.get(kind);
            if (codec == null) throw new IllegalArgumentException("Dimension " + id + ": unknown generator " + kind);
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            String ns = id.toString().substring(0, id.toString().indexOf(':'));
            Path folder = id.equals(overworld) ? worldDir : worldDir.resolve("dimensions").resolve(ns).resolve(id.method_12832());
            levels.put(key, new class_3218(server, key, type, codec.parse(generator), folder, seed, data));
        }
        class_3218 first = levels.get(class_1937.field_25179);
        data.spawn = new class_2338(0, first.method_8624(class_2902.class_2903.field_13197, 0, 0), 0);
        return levels;
    }

    /** The fields of a dimension type file the stand-in uses. */
    private static class_2874 dimensionType(JsonObject json) {
        return new class_2874(json.has("fixed_time") ? OptionalLong.of(json.get("fixed_time").getAsLong()) : OptionalLong.empty(),
                json.get("has_skylight").getAsBoolean(), json.get("has_ceiling").getAsBoolean(),
                json.get("min_y").getAsInt(), json.get("height").getAsInt(), json.get("ambient_light").getAsFloat());
    }
}
