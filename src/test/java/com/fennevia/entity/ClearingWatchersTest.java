/*
 * Checks watchers in the clearing. After sending Alex there, the test expects the configured
 * number of watchers, none in front of Alex, and the nearest one at least near the minimum
 * distance. Left unseen for 40 ticks it creeps more than two blocks closer, and with Alex moved
 * beside it, it is removed on the next tick.
 */
package com.fennevia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.clearing.TheClearing;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ClearingWatchersTest {

    @Test
    void watchersStandOutOfViewAroundThePlayerCreepWhileUnseenAndVanishUpClose() throws Exception {
        try (Scene scene = Scene.start()) {
            TheClearing.send(scene.alex());
            scene.tick(20);
            class_3222 alex = scene.alex();
            List<WatcherEntity> watchers = scene.all(WatcherEntity.class);
            assertEquals(HSConfig.SERVER.clearingWatchers.get(), watchers.size());
            WatcherEntity nearest = watchers.get(0);
            for (WatcherEntity watcher : watchers) {
                // No watcher may stand in Alex's view, using the same check the clearing uses.
                assertFalse(TheClearing.inFrontOf(alex, watcher.method_23317(), watcher.method_23321()));
                if (flat(watcher, alex) < flat(nearest, alex)) nearest = watcher;
            }
            double before = flat(nearest, alex);
            // The one-block slack allows for rounding of where a watcher stands.
            assertTrue(before >= HSConfig.SERVER.clearingWatcherMinDistance.get() - 1, "at " + before);
            scene.tick(40);
            assertTrue(flat(nearest, alex) < before - 2, before + " then " + flat(nearest, alex));

            // Moves Alex to two blocks from the nearest watcher, at its height.
            scene.run(String.format("tp %.2f %.2f %.2f", nearest.method_23317() + 2, nearest.method_23318(), nearest.method_23321()));
            scene.tick(1);
            assertTrue(nearest.method_31481());
        }
    }

    /**
     * Horizontal distance only, so a height difference from uneven ground does not count.
     */
    private static double flat(WatcherEntity watcher, class_3222 player) {
        return Math.hypot(watcher.method_23317() - player.method_23317(), watcher.method_23321() - player.method_23321());
    }
}
