/*
 * Runs one infection night from start to finish, with seed distance 3 and a five-second wool
 * chase. There is no warning on day 2's night and a warning on day 3's, and the infection is kept
 * through a restart. Then come the INFECTED effect, STAY AWAY messages, a move to the wool
 * dimension with its ambience, and after woolChaseSeconds a return to the exact block Alex stood
 * on, with the infection no longer active.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.reg.HSDimensions;
import com.fennevia.reg.HSEffects;
import com.fennevia.wool.WoolInfection;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class InfectionTest {

    @Test
    void theNightInfectionWarnsInfectsAndChasesThePlayerThroughTheWoolWorldThenClears() throws Exception {
        HSConfig.Server c = HSConfig.SERVER;
        try (Scene w = new Scene().quiet().set(c.infectionEnabled, true).set(c.woolChaseEnabled, true)
                .set(c.woolChaseSeconds, 5).set(c.infectionSeedDistance, 3).open()) {
            w.run("tp 40.5 80 40.5");
            w.tick(60);
            // Recorded after 60 ticks, once he has settled, so the return can be compared with it.
            class_2338 stood = w.alex().method_24515();
            // Time 61000 is 2 * 24000 + 13000, day 2's night; 85000 below is day 3's.
            w.run("time set 61000");
            assertFalse(w.tick(80).contains("left in the walls"), "seeded before infectionOnDay");
            w.run("time set 85000");
            assertTrue(w.tick(40).contains("[Alex] chat Something has been left in the walls. (dark_red)"));
            w.restart(false);
            assertTrue(WoolInfection.get(w.overworld()).size() > 1, "the infection was not kept");

            String chase = w.tick(1);
            assertTrue(w.alex().method_6059(HSEffects.INFECTED.get()));
            // Up to 20 steps of 10 ticks, with the output added up so that messages from any step
            // are searched.
            for (int i = 0; i < 20 && !w.alex().method_37908().method_27983().equals(HSDimensions.WOOL); i++) chase += w.tick(10);
            assertTrue(chase.contains("[Alex] actionbar STAY AWAY (dark_red bold)"), chase);
            assertTrue(chase.contains("[Alex] title STAY AWAY (dark_red bold)"), chase);
            assertEquals(HSDimensions.WOOL, w.alex().method_37908().method_27983());
            chase += w.tick(20);
            assertTrue(chase.contains("sound fennevia:wool_ambience"), chase);
            assertEquals(HSDimensions.WOOL, w.alex().method_37908().method_27983(), "back before woolChaseSeconds");
            // At most 6 more steps of 20 ticks, after the 20 already spent in wool, for the chase
            // to end.
            for (int i = 0; i < 6 && w.alex().method_37908().method_27983().equals(HSDimensions.WOOL); i++) w.tick(20);
            assertEquals(class_1937.field_25179, w.alex().method_37908().method_27983());
            assertEquals(stood, w.alex().method_24515());
            assertFalse(WoolInfection.get(w.overworld()).isActive());
        }
    }
}
