package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.standin.world.PlacedFeature;
import net.minecraft.server.standin.world.Worldgen;

/** Stand-in for Biome (yarn: Biome): only what generation uses, its placed features. */
public final class class_1959 {
    /** A biome id, whose {@code data/<ns>/worldgen/biome/<path>.json} is read once. */
    public static final Codec<class_6880<class_1959>> field_24677 = json -> {
        class_1959 biome = Worldgen.value("worldgen/biome", json, class_1959::new);
        return () -> biome;
    };

    /** Stand-in glue: the placed features, in the order of their generation steps. */
    public final List<PlacedFeature> features = new ArrayList<>();

    private class_1959(com.google.gson.JsonObject json) {
        if (!json.has("features")) return;
        for (JsonElement step : json.getAsJsonArray("features"))
            for (JsonElement feature : step.getAsJsonArray())
                features.add(Worldgen.value("worldgen/placed_feature", feature, PlacedFeature::new));
    }
}
