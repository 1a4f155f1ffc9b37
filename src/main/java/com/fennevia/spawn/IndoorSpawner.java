/*
 * Every tick, counts toward the configured interval, then gives each eligible player a chance roll
 * for one hostile mob nearby. For a player who passes, attempt draws candidate positions from
 * TerritorySampler.candidate around the player's block with radius 40. It filters them by
 * protection, distance and light, then spawns one mob from CAST. The tick counter is the only
 * state kept between calls.
 */
package com.fennevia.spawn;

import com.fennevia.HSConfig;
import com.fennevia.reg.HSDimensions;
import com.fennevia.room.RoomManager;
import com.fennevia.room.TerritorySampler;

import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Spawns the other things, inside.
 * <p>
 * Deliberately not house-stalker entities: ordinary hostile mobs, placed in
 * dark spots of the remembered territory at a distance from the player.
 */
public final class IndoorSpawner {

    /** The cast. Zombies appear twice, so they come up more often. */
    private static final class_1299<?>[] CAST = {
            class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6046, class_1299.field_6051
    };

    private int tickCounter;

    public void tick(class_3218 level) {
        if (!HSConfig.SERVER.indoorSpawning.get()) return;
        if (level.method_8407() == class_1267.field_5801) return;
        if (level.method_27983().equals(HSDimensions.HOTEL)) return;

        // The counter resets only when it reaches the interval, so an interval of 200 gives one
        // round of attempts every 200th tick.
        if (++tickCounter < HSConfig.SERVER.indoorSpawnIntervalTicks.get()) return;
        tickCounter = 0;

        RoomManager rooms = RoomManager.get(level);
        for (class_3222 player : level.method_18456()) {
            if (player.method_7325() || player.method_7337()) continue;
            // The roll is a double in [0, 1) and a player goes on when it is at most the chance,
            // so 0.25 lets about a quarter through.
            if (level.field_9229.method_43058() > HSConfig.SERVER.indoorSpawnChance.get()) continue;
            attempt(level, rooms, player);
        }
    }

    /**
     * Up to 24 rolls; the first candidate passing every test spawns one mob and returns, so each
     * player gets at most one mob per round.
     */
    private void attempt(class_3218 level, RoomManager rooms, class_3222 player) {
        for (int i = 0; i < 24; i++) {
            class_2338 pos = TerritorySampler.candidate(level, level.field_9229, player.method_24515(), 40);
            if (pos == null) continue;
            if (rooms.isProtected(pos)) continue;

            // Between 12 and 44 blocks from the player.
            double distSq = player.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            // Squared distances avoid a square root: 12 * 12 = 144 and 44 * 44 = 1936. The
            // 40-block sampling cube can yield points outside this band.
            if (distSq < 12 * 12 || distSq > 44 * 44) continue;

            int light = level.method_8314(class_1944.field_9282, pos);
            if (light > HSConfig.SERVER.indoorSpawnMaxLight.get()) continue;

            class_1299<?> type = CAST[level.field_9229.method_43048(CAST.length)];
            // A created entity that is not a mob ends the whole attempt, not just this roll.
            if (!(type.method_5883(level) instanceof class_1308 mob)) return;

            mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    level.field_9229.method_43057() * 360f, 0);
            // A mob that fails its spawn check is discarded before it is added, and the loop rolls
            // again.
            if (!mob.method_5957(level)) {
                mob.method_31472();
                continue;
            }
            mob.method_5943(level, level.method_8404(pos), class_3730.field_16459, null, null);
            level.method_8649(mob);
            return;
        }
    }
}
