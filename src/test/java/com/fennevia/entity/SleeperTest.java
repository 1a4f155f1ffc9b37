/*
 * Checks the sleeper that the dig command places at a tunnel's end. It must stay asleep for 100
 * ticks, start waking with a RUN title when Alex comes within three blocks, and hunt Alex once the
 * wake time is over. A second stalker, put to sleep by hand, must wake on a hit instead and lose
 * no health.
 */
package com.fennevia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;

import org.junit.jupiter.api.Test;

class SleeperTest {

    @Test
    void theSleeperAtATunnelsEndWakesForAPlayerNearbyOrAHitAndHunts() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.run("tp 200 10 200");
            // Clears a two-high tunnel along x 180 to 220 at z 200, with Alex standing inside it.
            for (int x = 180; x <= 220; x++) {
                scene.run("setblock " + x + " 10 200 minecraft:air");
                scene.run("setblock " + x + " 11 200 minecraft:air");
            }
            scene.run("look 200 11 230");
            scene.tick(1);
            scene.run("fennevia dig");
            FenneViaEntity sleeper = scene.all(FenneViaEntity.class).get(0);
            scene.tick(100);
            assertTrue(sleeper.isAsleep());

            // Three blocks from the sleeper is close enough for the title to show on that same
            // tick.
            scene.run(String.format("tp %.1f %.1f %.1f", sleeper.method_23317() + 3, sleeper.method_23318(), sleeper.method_23321()));
            String shown = scene.tick(1);
            assertTrue(shown.contains("[Alex] title RUN (dark_red bold)"), shown);
            assertTrue(sleeper.isWaking());
            scene.tick(FenneViaEntity.WAKE_TICKS);
            // After the full wake time, its forced quarry is Alex's UUID.
            assertEquals(scene.alex().method_5667(), sleeper.forcedQuarry());

            scene.run("summon fennevia:house_stalker ~10 ~ ~");
            FenneViaEntity hit = scene.all(FenneViaEntity.class).stream().filter(e -> e != sleeper).findFirst().orElseThrow();
            hit.fallAsleep();
            assertTrue(scene.run("attack " + hit.method_5628() + " 5").contains("[Alex] title RUN"));
            // A 5-damage hit wakes it, and its health stays at 20.
            assertEquals(20.0f, hit.method_6032());
            assertTrue(hit.isWaking());
        }
    }
}
