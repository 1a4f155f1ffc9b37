package com.fennevia.room;

import javax.annotation.Nullable;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

/**
 * Where the entity's spawn rolls come from.
 * <p>
 * Biased, heavily, at the territory blocks the room manager remembers, with a
 * smaller share of rolls taken from a plain cube around an anchor position.
 */
public final class TerritorySampler {

    private TerritorySampler() {}

    /**
     * Roll for a standable spawn position, or {@code null} if this particular
     * roll came up empty.
     * <p>
     * 70% of rolls are taken from the remembered territory (when there is any);
     * the other 30% sample a cube of {@code radius} around {@code anchor}.
     */
    @Nullable
    public static class_2338 candidate(class_3218 level, class_5819 random, class_2338 anchor, int radius) {
        // Territory rolls only go through standable; the loaded, protected and open-sky tests
        // below apply to cube rolls alone, so callers recheck protection.
        RoomManager rooms = RoomManager.get(level);
        long[] territory = rooms.territoryArray();

        // With no remembered territory every roll falls through to the cube.
        if (territory.length > 0 && random.method_43048(10) < 7) {
            class_2338 pos = class_2338.method_10092(territory[random.method_43048(territory.length)]);
            return standable(level, pos) ? pos : null;
        }
        return rawSample(level, rooms, random, anchor, radius);
    }

    @Nullable
    private static class_2338 rawSample(class_3218 level, RoomManager rooms, class_5819 random,
                                      class_2338 anchor, int radius) {
        // Offset is uniform over -radius..radius; radius 40 gives 81 columns each way.
        int x = anchor.method_10263() + random.method_43048(radius * 2 + 1) - radius;
        int z = anchor.method_10260() + random.method_43048(radius * 2 + 1) - radius;
        // Height spread is fixed at -6..6 whatever the radius.
        int y = anchor.method_10264() + random.method_43048(13) - 6;
        class_2338 pos = new class_2338(x, y, z);

        if (!level.method_8477(pos)) return null;
        if (rooms.isProtected(pos)) return null;
        // Nothing under open sky.
        if (level.method_8311(pos)) return null;
        return standable(level, pos) ? pos : null;
    }

    public static boolean standable(class_3218 level, class_2338 pos) {
        if (!level.method_8477(pos)) return false;
        class_2338 below = pos.method_10074();
        // Needs a non-empty shape underneath to stand on.
        if (level.method_8320(below).method_26220(level, below).method_1110()) return false;
        // Then three blocks of empty shape, starting at pos itself.
        for (int dy = 0; dy < 3; dy++) {
            class_2338 at = pos.method_10086(dy);
            if (!level.method_8320(at).method_26220(level, at).method_1110()) return false;
        }
        return true;
    }
}
