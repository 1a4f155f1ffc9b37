/*
 * Checks the room key. Outside the hotel it refuses. In the hotel it reports the nearest exit's
 * direction, distance and floor with a chime, then refuses while cooling down, and works again
 * after 40 ticks.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.hotel.HotelLayout;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class RoomKeyTest {

    @Test
    void inTheHotelItPointsToTheNearestExitWithACooldownAndElsewhereItRefuses() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            w.run("hold fennevia:room_key");
            String outside = w.run("useitem");
            assertTrue(outside.contains("[Alex] actionbar The key only works in the hotel."), outside);

            class_2338 portal = HotelLayout.nearestPortal(0, 0,
                    HotelLayout.portalModuleSpacing(HSConfig.SERVER.hotelExitPortalSpacing.get()));
            // Standing 10 along x and 1 along z from the portal nearest 0,0, at y 100, gives the
            // reading west, 10 blocks, floor 16.
            w.run("tp " + (portal.method_10263() + 10) + " 100 " + (portal.method_10260() + 1) + " fennevia:hotel");
            String reading = w.run("useitem");
            assertTrue(reading.contains("[Alex] actionbar Portal: west, 10 blocks away. Floor 16. (gold)"), reading);
            assertTrue(reading.contains("sound minecraft:block.amethyst_block.chime"), reading);
            // A use straight after the reading falls inside the cooldown.
            assertTrue(w.run("useitem").contains("is cooling down"));
            w.tick(40);
            assertTrue(w.run("useitem").contains("Portal: west"));
        }
    }
}
