package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

/** Stand-in for BiomeSource (yarn: BiomeSource). */
public abstract class class_1966 {
    /** Reads {@code {"type": "minecraft:fixed", "biome": id}}, the one source type of the stand-in. */
    public static final Codec<class_1966> field_24713 = json -> {
        JsonObject source = json.getAsJsonObject();
        class_2960 type = new class_2960(source.get("type").getAsString());
        if (!type.equals(new class_2960("fixed"))) throw new IllegalArgumentException("Unsupported biome source " + type);
        return new class_1992(class_1959.field_24677.parse(source.get("biome")));
    };


    /** Stand-in glue: the biome of the column at x, z. */
    public abstract class_6880<class_1959> biomeAt(int x, int z);
}
