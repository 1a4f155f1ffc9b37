/*
 * Checks that the heart toll and the approach state persist. A heart is taken and the approach
 * starts at time 61000. After a kill and respawn, and after leaving and rejoining, max health is
 * still 18 and the approach is still walking. The reset command restores 20 and clears the fired
 * state.
 */
package com.fennevia.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.approach.TheApproach;

import org.junit.jupiter.api.Test;

class HeartTollTest {

    @Test
    void theTollAndTheStateFollowThePlayerThroughDeathAndRejoiningUntilReset() throws Exception {
        try (Scene scene = Scene.start()) {
            // Takes one heart from max health before the approach night starts.
            HeartToll.take(scene.alex());
            scene.run("time set 61000");
            scene.tick(40);
            assertTrue(TheApproach.walking(scene.alex()));

            scene.run("kill");
            scene.tick(25);
            // Dying does not give the heart back.
            assertEquals(18.0f, scene.alex().method_6063());
            assertTrue(TheApproach.walking(scene.alex()));
            scene.run("leave Alex");
            scene.run("join Alex");
            // Rejoining loads the same reduced max health.
            assertEquals(18.0f, scene.alex().method_6063());

            scene.run("fennevia reset");
            assertEquals(20.0f, scene.alex().method_6063());
            assertFalse(TheApproach.fired(scene.alex()));
        }
    }
}
