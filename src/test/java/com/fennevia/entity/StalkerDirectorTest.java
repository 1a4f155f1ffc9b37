/*
 * Checks the stalker director. At night, with the spawn chance at 1 and a check every 20 ticks,
 * two stalkers are placed 5 to 49 blocks from Alex and hidden from his eyes. By day, an unseen one
 * forty blocks away is removed at the next check. A second test sends Alex to the hotel and then
 * the wool dimension and counts live stalkers against each configured number.
 */
package com.fennevia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.hotel.HotelTeleporter;
import com.fennevia.house.SpawnHouse;
import com.fennevia.platform.Teleport;
import com.fennevia.reg.HSDimensions;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;

import org.junit.jupiter.api.Test;

class StalkerDirectorTest {

    @Test
    void atNightStalkersArePlacedOutOfSightInTheirRingAndByDayTheUnseenGoHome() throws Exception {
        try (Scene scene = Scene.start()) {
            // set returns the scene, so the three settings chain; the 20-tick interval makes a
            // check fall within the next 20 ticks.
            scene.set(HSConfig.SERVER.firstNightSpawnChance, 1.0).set(HSConfig.SERVER.spawnCheckIntervalTicks, 20)
                    .set(HSConfig.SERVER.overworldStalkers, 2);
            // Alex stands at a fixed offset from the spawn house origin, so the spawn ring lies
            // around the house.
            class_2338 hall = SpawnHouse.get(scene.overworld()).origin().method_10069(13, 1, 9);
            scene.run("tp " + hall.method_10263() + " " + hall.method_10264() + " " + hall.method_10260());
            // 37000 is 13000 into a 24000-tick day, which is night.
            scene.run("time set 37000");
            scene.tick(20);
            class_3222 alex = scene.alex();
            List<FenneViaEntity> stalkers = scene.all(FenneViaEntity.class);
            assertEquals(2, stalkers.size());
            for (FenneViaEntity stalker : stalkers) {
                double distance = stalker.method_19538().method_1022(alex.method_19538());
                assertTrue(distance >= 5 && distance <= 49, "placed " + distance + " away");
                class_243 head = stalker.method_19538().method_1031(0, 1.6, 0);
                // A block ray from Alex's eyes to 1.6 above the stalker's feet must end with a hit
                // type other than field_1333, so the placement is hidden from Alex.
                assertNotEquals(class_239.class_240.field_1333, scene.level().method_17742(new class_3959(alex.method_33571(),
                        head, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, alex)).method_17783());
            }

            FenneViaEntity far = stalkers.get(0);
            int x = alex.method_24515().method_10263() + 40, z = alex.method_24515().method_10260();
            // Moves the first stalker 40 blocks east, at that column's surface height from the
            // heightmap.
            far.method_5808(x + 0.5, scene.level().method_8624(class_2902.class_2903.field_13203, x, z), z + 0.5, 0, 0);
            scene.run("time set 48000");
            // Time 48000 is day; after 19 ticks no check has run and it is still alive, and the
            // 20th tick's check removes it.
            scene.tick(19);
            assertTrue(far.method_5805());
            scene.tick(1);
            assertTrue(far.method_31481());
        }
    }

    @Test
    void theHotelAndTheWoolKeepTheirConfiguredCounts() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.set(HSConfig.SERVER.spawnCheckIntervalTicks, 20);
            class_3218 hotel = scene.server.method_3847(HSDimensions.HOTEL);
            Teleport.send(scene.alex(), hotel, new HotelTeleporter(false));
            scene.tick(20);
            assertEquals(HSConfig.SERVER.hotelStalkerCount.get(), stalkersIn(hotel));
            scene.run("tp 0.5 68 0.5 fennevia:wool");
            scene.tick(20);
            assertEquals(HSConfig.SERVER.woolStalkerCount.get(), stalkersIn(scene.level()));
        }
    }

    private static int stalkersIn(class_3218 level) {
        // Counts only stalkers not yet removed, so ones taken away this tick are not counted.
        return level.entities().stream().filter(e -> e instanceof FenneViaEntity && !e.method_31481()).toList().size();
    }
}
