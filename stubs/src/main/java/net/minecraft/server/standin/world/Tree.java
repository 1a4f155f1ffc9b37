package net.minecraft.server.standin.world;

import com.google.gson.JsonObject;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

/**
 * Stand-in for the game's tree feature ({@code minecraft:tree}, the only configured feature type
 * here): a straight trunk on grass or dirt with a blob of leaves round its top. Reads the trunk and
 * foliage states, {@code trunk_placer} base_height / height_rand_a / height_rand_b and
 * {@code foliage_placer} radius / height.
 */
final class Tree {
    private final class_2680 log;
    private final class_2680 leaves;
    private final int baseHeight, randomA, randomB, radius, foliageHeight;

    Tree(JsonObject json) {
        class_2960 type = new class_2960(json.get("type").getAsString());
        if (!type.equals(new class_2960("tree"))) throw new IllegalArgumentException("Unsupported feature " + type);
        JsonObject config = json.getAsJsonObject("config");
        log = Worldgen.state(config.getAsJsonObject("trunk_provider").getAsJsonObject("state"));
        leaves = Worldgen.state(config.getAsJsonObject("foliage_provider").getAsJsonObject("state"));
        JsonObject trunk = config.getAsJsonObject("trunk_placer");
        baseHeight = trunk.get("base_height").getAsInt();
        randomA = trunk.get("height_rand_a").getAsInt();
        randomB = trunk.get("height_rand_b").getAsInt();
        JsonObject foliage = config.getAsJsonObject("foliage_placer");
        radius = foliage.get("radius").getAsInt();
        foliageHeight = foliage.get("height").getAsInt();
    }

    /**
     * The trunk from pos up; leaves over its top {@code foliageHeight} blocks and one layer above,
     * {@code radius} wide below the top and one less from it, corners left out. Nothing when the
     * ground is not grass or dirt or the trunk has no room.
     */
    void place(class_5281 level, class_5819 random, class_2338 pos) {
        class_2680 ground = level.method_8320(pos.method_10074());
        if (!ground.method_27852(class_2246.field_10219) && !ground.method_27852(class_2246.field_10566)) return;
        int height = baseHeight + random.method_43048(randomA + 1) + random.method_43048(randomB + 1);
        if (pos.method_10264() + height + 1 >= level.method_31600()) return;
        for (int i = 0; i < height; i++) if (!level.method_8320(pos.method_10086(i)).method_26215()) return;
        for (int i = 0; i < height; i++) level.method_8652(pos.method_10086(i), log, 3);
        class_2338 top = pos.method_10086(height - 1);
        for (int dy = 1 - foliageHeight; dy <= 1; dy++) {
            int r = dy < 0 ? radius : radius - 1;
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 at = top.method_10069(dx, dy, dz);
                    if ((r == 0 || Math.abs(dx) < r || Math.abs(dz) < r) && level.method_8320(at).method_26215())
                        level.method_8652(at, leaves, 3);
                }
        }
    }
}
