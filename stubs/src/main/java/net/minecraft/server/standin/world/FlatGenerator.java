package net.minecraft.server.standin.world;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_7923;

/**
 * Stand-in for FlatLevelSource (yarn: FlatChunkGenerator), the {@code minecraft:flat} generator: the {@code settings} {@code layers}
 * ({@code {"block", "height"}}) laid from the bottom of the level up, in one {@code biome} whose features are
 * placed when {@code features} is true. No lakes or structures.
 */
public final class FlatGenerator extends class_2794 {
    public static final Codec<FlatGenerator> CODEC = class_2378.method_10230(class_7923.field_41157, new class_2960("flat"),
            json -> new FlatGenerator(json.getAsJsonObject().getAsJsonObject("settings")));

    /** The state of each layer cell, from the bottom of the level up. */
    private final List<class_2680> layers = new ArrayList<>();
    private final boolean features;

    private FlatGenerator(JsonObject settings) {
        super(new class_1992(class_1959.field_24677.parse(settings.get("biome"))));
        for (JsonElement layer : settings.getAsJsonArray("layers"))
            for (int i = layer.getAsJsonObject().get("height").getAsInt(); i > 0; i--)
                layers.add(Worldgen.state(layer.getAsJsonObject().get("block").getAsString()));
        features = settings.has("features") && settings.get("features").getAsBoolean();
    }

    private class_2680 layer(int index) {
        return index >= 0 && index < layers.size() ? layers.get(index) : class_2246.field_10124.method_9564();
    }

    /**
     * Minecraft's flat generator also updates the chunk's worldgen heightmaps as it places each
     * layer block; this fills the blocks only.
     */
    @Override
    public CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender, class_7138 randomState, class_5138 structures, class_2791 chunk) {
        class_2338.class_2339 at = new class_2338.class_2339();
        int bottom = chunk.method_31607();
        for (int i = 0; i < layers.size() && bottom + i < chunk.method_31600(); i++)
            for (int x = 0; x < 16; x++)
                for (int z = 0; z < 16; z++)
                    chunk.method_12010(at.method_10103(chunk.method_12004().method_8326() + x, bottom + i, chunk.method_12004().method_8328() + z), layers.get(i), false);
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12102(class_5281 level, class_2791 chunk, class_5138 structures) {
        if (features) super.method_12102(level, chunk, structures);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 randomState, class_2791 chunk) {}

    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomes, class_5138 structures, class_2791 chunk, class_2893.class_2894 step) {}

    @Override
    public void method_12107(class_3233 region) {}

    @Override
    public int method_12104() { return 384; }

    @Override
    public int method_16398() { return -63; }

    @Override
    public int method_33730() { return 0; }

    /** One above the highest layer that is not air. */
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState) {
        // The heightmap type argument is ignored here, while Minecraft's flat generator tests each
        // layer against that type's predicate, so different heightmap types can give different
        // heights there but never here.
        int top = layers.size() - 1;
        while (top >= 0 && layers.get(top).method_26215()) top--;
        return level.method_31607() + top + 1;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        class_2680[] column = new class_2680[level.method_31605()];
        for (int i = 0; i < column.length; i++) column[i] = layer(i);
        return new class_4966(level.method_31607(), column);
    }

    @Override
    protected Codec<? extends class_2794> method_28506() { return CODEC; }

    @Override
    public void method_40450(List<String> lines, class_7138 randomState, class_2338 pos) {
        lines.add("Flat: " + layers.size() + " layers");
    }
}
