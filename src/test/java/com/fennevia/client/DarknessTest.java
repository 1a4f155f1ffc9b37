/*
 * Checks the client's darkness, sky, rain and fog through its frame reports: the light texture's
 * darkest row at midnight, and the sky, sun, stars and clouds at dusk, at midnight and under
 * effects. It also checks the rain and fog under the hunted and infected effects. Client config
 * values are static, so the tests that change one put it back in finally.
 */
package com.fennevia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSClientConfig;
import com.fennevia.reg.HSEffects;

import net.minecraft.class_1294;
import net.minecraft.client.standin.StandinClient;

import org.junit.jupiter.api.Test;

class DarknessTest {

    @Test
    void theLightTextureDarkensInTheWoolWorldButNotWithNightVisionAndEverywhereIfAsked() throws Exception {
        StandinClient client = TestClient.start();
        try {
            client.runCommand("time set midnight");
            client.tick(1);
            String overworld = darkestRow(client);
            client.runCommand("tp 0 80 0 fennevia:wool");
            client.tick(1);
            String wool = darkestRow(client);
            // At seven characters a column, the first 35 cover block light 0 to 4. With the
            // default fade level of 5, levels 5 to 15 are not darkened, so only those first five
            // columns may differ.
            assertNotEquals(overworld.substring(0, 35), wool.substring(0, 35));
            assertEquals(overworld.substring(35), wool.substring(35));
            TestClient.effect(client, class_1294.field_5925, 100);
            client.tick(1);
            // With that effect on, the wool row equals the overworld's, so the darkening is
            // skipped.
            assertEquals(overworld, darkestRow(client));
            TestClient.clear(client, class_1294.field_5925);
            client.runCommand("tp 0 80 0 minecraft:overworld");
            // darknessEverywhere makes the overworld row match the wool row.
            HSClientConfig.CLIENT.darknessEverywhere.set(true);
            client.tick(1);
            assertEquals(wool, darkestRow(client));
        } finally {
            HSClientConfig.CLIENT.darknessEverywhere.set(false);
            client.runCommand("stop");
        }
    }

    @Test
    void theSkyFadesWithTheDaylightAndTheEventsTintIt() throws Exception {
        StandinClient client = TestClient.start();
        try {
            client.runCommand("time set 12500");
            client.tick(1);
            // At time 12500 the fade scales the sky colour, sun and moon alpha and stars by the
            // same factor. For example, 0.309 × 0.36 ≈ 0.111 and 0.175 × 0.36 ≈ 0.063, against the
            // unfaded values checked below.
            assertTrue(client.runCommand("frame").contains("sky colour 0.111 0.153 0.236, sun and moon alpha 0.36, stars 0.063"));
            HSClientConfig.CLIENT.blackNightSky.set(false);
            client.tick(1);
            String plain = client.runCommand("frame");
            assertTrue(plain.contains("sky colour 0.309 0.428 0.658, sun and moon alpha 1.00, stars 0.175"), plain);
            HSClientConfig.CLIENT.blackNightSky.set(true);
            client.runCommand("time set midnight");
            client.tick(1);
            // At midnight the frame draws no clouds.
            assertFalse(client.runCommand("frame").contains("clouds"));

            client.runCommand("time set noon");
            TestClient.effect(client, HSEffects.INFECTED.get(), 40);
            client.tick(1);
            String infected = client.runCommand("frame");
            // At noon, infected turns the sky blue but leaves the clouds white.
            assertTrue(infected.contains("sky colour 0.030 0.050 0.200") && infected.contains("clouds colour 1.000 1.000 1.000"), infected);
            TestClient.effect(client, HSEffects.WITNESSED.get(), 40);
            client.tick(1);
            String witnessed = client.runCommand("frame");
            // With infected still on, witnessed's red sky and clouds are what the frame shows.
            assertTrue(witnessed.contains("sky colour 0.550 0.030 0.030") && witnessed.contains("clouds colour 0.240 0.010 0.010"), witnessed);
        } finally {
            HSClientConfig.CLIENT.blackNightSky.set(true);
            client.runCommand("stop");
        }
    }

    @Test
    void huntedTurnsTheRainRedAndPullsTheFogInInfectedOnlyTintsTheFog() throws Exception {
        StandinClient client = TestClient.start();
        client.runCommand("weather rain");
        client.tick(20);
        // Rain strength rises 0.01 a tick, so 20 ticks give 0.20, and one more tick gives 0.21
        // below.
        assertTrue(client.runCommand("frame").contains("rain strength 0.20, colour 1.00 1.00 1.00 1.00"));
        TestClient.effect(client, HSEffects.HUNTED.get(), 40);
        client.tick(1);
        String hunted = client.runCommand("frame");
        assertTrue(hunted.contains("rain strength 0.21, colour 1.00 0.12 0.12 1.00"), hunted);
        assertTrue(hunted.contains("fog colour 0.420 0.020 0.020") && hunted.contains("terrain fog 0.5 to 14.0"), hunted);
        // Hunted is cleared first so the infected frame is not mixed with it.
        TestClient.clear(client, HSEffects.HUNTED.get());
        TestClient.effect(client, HSEffects.INFECTED.get(), 40);
        client.tick(1);
        String infected = client.runCommand("frame");
        // Infected tints the fog blue but keeps it far, from 172.8 to 192.0, unlike hunted's 0.5
        // to 14.0.
        assertTrue(infected.contains("fog colour 0.030 0.050 0.200") && infected.contains("terrain fog 172.8 to 192.0"), infected);
        // The rain colour is back to white: infected does not tint the rain.
        assertTrue(infected.contains("colour 1.00 1.00 1.00 1.00"), infected);
        client.runCommand("stop");
    }

    /** The light texture's row for sky light 0: block light 0 to 15, seven characters each. */
    private static String darkestRow(StandinClient client) {
        // Each call renders a fresh frame report; the row runs from the label to the next newline.
        String frame = client.runCommand("frame");
        int at = frame.indexOf("light texture sky  0: ");
        return frame.substring(at + 23, frame.indexOf('\n', at));
    }
}
