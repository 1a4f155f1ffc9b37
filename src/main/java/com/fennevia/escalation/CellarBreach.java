package com.fennevia.escalation;

import com.fennevia.room.RoomManager;
import com.fennevia.util.Levels;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;

/**
 * The late game cellar breach: a shaft opens straight down under the cellar
 * floor, then a tunnel wanders sideways from its bottom. Tunnel blocks inside
 * protected rooms are left alone.
 */
final class CellarBreach {

    private static final int DEPTH = 14;

    private CellarBreach() {}

    /**
     * Digs the shaft down from the given cellar floor, then the tunnel.
     *
     * @return false when there is no depth to dig or the shaft reaches an
     *         unloaded block
     */
    static boolean dig(class_3218 level, class_2338 cellarFloor) {
        // The shaft never reaches within 4 blocks of the world's bottom; a floor at y 70 gives a
        // bottom of 56.
        int bottomY = Math.max(level.method_31607() + 4, cellarFloor.method_10264() - DEPTH);
        // A floor already at or below that limit leaves nothing to dig.
        if (bottomY >= cellarFloor.method_10264()) return false;

        RoomManager rooms = RoomManager.get(level);
        class_2338.class_2339 cursor = cellarFloor.method_25503();

        // Straight down first, up to DEPTH blocks.
        for (int y = bottomY; y <= cellarFloor.method_10264(); y++) {
            cursor.method_10103(cellarFloor.method_10263(), y, cellarFloor.method_10260());
            if (!level.method_8477(cursor)) return false;
            Levels.setUnowned(level, cursor, class_2246.field_10124.method_9564());
        }

        // Then a random walk sideways along the bottom.
        class_2350 heading = class_2350.class_2353.field_11062.method_10183(level.field_9229);
        cursor.method_10103(cellarFloor.method_10263(), bottomY, cellarFloor.method_10260());
        // Up to 24 steps, stopping at the first unloaded block.
        for (int step = 0; step < 24; step++) {
            cursor.method_10098(heading);
            if (!level.method_8477(cursor)) break;
            // The tunnel is two blocks tall, the step's own block and the one above.
            for (int dy = 0; dy < 2; dy++) {
                class_2338 tunnel = cursor.method_10086(dy);
                if (!rooms.isProtected(tunnel)) {
                    Levels.setUnowned(level, tunnel, class_2246.field_10124.method_9564());
                }
            }
            // About one step in nine the heading changes, either way with even odds.
            if (level.field_9229.method_43048(9) == 0) {
                heading = level.field_9229.method_43056() ? heading.method_10170() : heading.method_10160();
            }
        }

        // The cellar's shape has changed, so room data there is invalidated.
        rooms.invalidateAt(cellarFloor);
        return true;
    }
}
