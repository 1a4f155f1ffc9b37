/*
 * Checks the bed settings. With spawn-setting off, using a bed at night puts Alex to sleep without
 * setting a respawn point, and 120 ticks pass normally. Turning on night skipping moves the time
 * to 24000 on the next tick and wakes him. Turning on spawn-setting makes the bed set the respawn
 * point, and after a kill he respawns at the bed.
 */
package com.fennevia.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;

import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class BedTest {

    @Test
    void bedsSkipTheNightAndSetTheSpawnOnlyAsConfigured() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.set(HSConfig.SERVER.bedsSetSpawn, false);
            scene.platform();
            scene.run("setblock 392 151 400 minecraft:red_bed part=head,facing=east");
            scene.run("time set 13000");
            assertFalse(scene.run("use 392 151 400").contains("Respawn point set"));
            class_3218 level = scene.level();
            scene.tick(120);
            // Sleeping does not skip the night while bedsSkipNight is off: 13000 plus 120 ticks.
            assertEquals(13120L, level.method_8532());
            assertTrue(scene.alex().isSleeping());

            scene.set(HSConfig.SERVER.bedsSkipNight, true);
            scene.tick(1);
            // The next tick jumps to 24000, the next morning, and wakes Alex.
            assertEquals(24000L, level.method_8532());
            assertFalse(scene.alex().isSleeping());

            scene.set(HSConfig.SERVER.bedsSetSpawn, true);
            assertTrue(scene.run("use 392 151 400").contains("[Alex] chat Respawn point set"));
            scene.run("kill");
            // He respawns within 25 ticks at the bed's block centre, 392.5 and 400.5.
            assertTrue(scene.tick(25).contains("Alex respawned at 392.5 151.6 400.5"));
        }
    }
}
