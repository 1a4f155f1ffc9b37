package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Stand-in for NoiseBasedChunkGenerator (yarn: NoiseChunkGenerator): plain layered terrain, no
 * noise. Each column has bedrock at the bottom, stone, three dirt and grass on top; the ground lies
 * at the settings' ground y, moved by up to {@code hills} blocks by four crossing waves whose phases
 * come from the world seed.
 */
public class class_3754 extends class_2794 {
    /** Stand-in glue: the codec of {@code minecraft:noise} ({@code biome_source}, {@code settings}), registered when the registries boot. */
    public static final Codec<class_3754> CODEC = class_2378.method_10230(class_7923.field_41157, new class_2960("noise"), json -> {
        JsonObject o = json.getAsJsonObject();
        return new class_3754(class_1966.field_24713.parse(o.get("biome_source")), class_5284.field_24781.parse(o.get("settings")));
    });

    private final class_6880<class_5284> settings;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    public class_6880<class_5284> method_41541() { return settings; }

    /** The y of the column's top block. */
    private int ground(int x, int z, class_7138 randomState) {
        Random phases = new Random(randomState.seed);
        double wave = Math.sin(x / 47.0 + phases.nextDouble() * 2 * Math.PI) + Math.sin(z / 61.0 + phases.nextDouble() * 2 * Math.PI)
                + Math.sin((x + z) / 89.0 + phases.nextDouble() * 2 * Math.PI) + Math.sin((x - z) / 37.0 + phases.nextDouble() * 2 * Math.PI);
        return settings.comp_349().groundY() + (int) Math.round(settings.comp_349().hills() * wave / 4);
    }

    private static class_2680 layer(int y, int ground, int bottom) {
        if (y == bottom) return class_2246.field_9987.method_9564();
        if (y > ground) return class_2246.field_10124.method_9564();
        if (y == ground) return class_2246.field_10219.method_9564();
        return (y > ground - 4 ? class_2246.field_10566 : class_2246.field_10340).method_9564();
    }

    /** Fills every column, surface included. */
    @Override
    public CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender, class_7138 randomState, class_5138 structures, class_2791 chunk) {
        class_2338.class_2339 at = new class_2338.class_2339();
        int bottom = chunk.method_31607();
        for (int x = chunk.method_12004().method_8326(); x < chunk.method_12004().method_8326() + 16; x++)
            for (int z = chunk.method_12004().method_8328(); z < chunk.method_12004().method_8328() + 16; z++) {
                int ground = ground(x, z, randomState);
                for (int y = bottom; y <= Math.min(ground, chunk.method_31600() - 1); y++)
                    chunk.method_12010(at.method_10103(x, y, z), layer(y, ground, bottom), false);
            }
        return CompletableFuture.completedFuture(chunk);
    }

    /** The fill already laid the grass and dirt. */
    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 randomState, class_2791 chunk) {}

    /** No caves. */
    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomes, class_5138 structures, class_2791 chunk, class_2893.class_2894 step) {}

    /** No mobs at generation. */
    @Override
    public void method_12107(class_3233 region) {}

    @Override
    public int method_12104() { return settings.comp_349().height(); }

    @Override
    public int method_16398() { return settings.comp_349().seaLevel(); }

    @Override
    public int method_33730() { return settings.comp_349().minY(); }

    /** One above the grass: every heightmap stops there. */
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState) {
        return ground(x, z, randomState) + 1;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        int ground = ground(x, z, randomState);
        class_2680[] column = new class_2680[level.method_31605()];
        for (int i = 0; i < column.length; i++) column[i] = layer(level.method_31607() + i, ground, level.method_31607());
        return new class_4966(level.method_31607(), column);
    }

    @Override
    protected Codec<? extends class_2794> method_28506() { return CODEC; }

    @Override
    public void method_40450(List<String> lines, class_7138 randomState, class_2338 pos) {
        lines.add("Plain terrain, ground at y " + ground(pos.method_10263(), pos.method_10260(), randomState));
    }
}
