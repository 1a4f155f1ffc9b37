package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.standin.world.PlacedFeature;

/** Stand-in for ChunkGenerator (yarn: ChunkGenerator). */
public abstract class class_2794 {
    private final class_1966 biomeSource;

    public class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    public class_1966 method_12098() { return biomeSource; }

    public abstract CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender, class_7138 randomState, class_5138 structures, class_2791 chunk);

    /** Places the features of the biome at the chunk's centre, each starting from the chunk's lowest corner. */
    public void method_12102(class_5281 level, class_2791 chunk, class_5138 structures) {
        class_1923 pos = chunk.method_12004();
        class_5444 context = new class_5444(level);
        class_2338 origin = new class_2338(pos.method_8326(), chunk.method_31607(), pos.method_8328());
        // Unlike the game, which gathers the features of every biome in the chunk by generation
        // step and seeds each from the world seed, this stub uses only the centre biome and seeds
        // from chunk position and feature index.
        List<PlacedFeature> features = biomeSource.biomeAt(pos.method_8326() + 8, pos.method_8328() + 8).comp_349().features;
        for (int i = 0; i < features.size(); i++)
            features.get(i).place(context, class_5819.method_43049(pos.method_8324() * 31 + i), origin);
    }

    public abstract int method_12104();
    public abstract void method_12107(class_3233 region);
    public abstract void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomes, class_5138 structures, class_2791 chunk, class_2893.class_2894 step);
    public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 randomState, class_2791 chunk);
    public abstract int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState);
    public abstract int method_16398();
    public abstract class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState);
    protected abstract Codec<? extends class_2794> method_28506();
    public abstract int method_33730();
    public abstract void method_40450(List<String> lines, class_7138 randomState, class_2338 pos);
}
