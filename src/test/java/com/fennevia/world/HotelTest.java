/*
 * Follows one trip through the hotel. A hotel_portal set at Alex's feet sends him to the hotel
 * dimension at a corridor spot at least hotelArrivalMinPortalDistance from the nearest exit, among
 * rooms stocked with the hotel_room loot table and signs. On the exit portal he stays put during
 * the cooldown, which is kept in Persist across a relog. After it ends he returns to the overworld
 * block he left from.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.hotel.HotelLayout;
import com.fennevia.platform.Persist;
import com.fennevia.reg.HSBlocks;
import com.fennevia.reg.HSDimensions;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class HotelTest {

    @Test
    void aPortalSendsThePlayerToACorridorFarFromTheExitsAndAnExitSendsThemBack() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            w.set(20, 119, 20, class_2246.field_10340.method_9564());
            w.run("tp 20 120 20");
            w.run("setblock 20 120 20 fennevia:hotel_portal");
            w.tick(1);
            class_3218 hotel = (class_3218) w.alex().method_37908();
            assertEquals(HSDimensions.HOTEL, hotel.method_27983());
            class_2338 at = w.alex().method_24515();
            // The arrival sits at offset 2 within a MODULE on x and z and offset 1 within a STOREY
            // on y.
            assertEquals(2, Math.floorMod(at.method_10263(), HotelLayout.MODULE));
            assertEquals(2, Math.floorMod(at.method_10260(), HotelLayout.MODULE));
            assertEquals(1, Math.floorMod(at.method_10264(), HotelLayout.STOREY));
            int spacing = HotelLayout.portalModuleSpacing(HSConfig.SERVER.hotelExitPortalSpacing.get());
            // nearestPortal with the configured spacing, from the arrival's x and z, gives the
            // exit used for the rest of the test.
            class_2338 exit = HotelLayout.nearestPortal(at.method_10263(), at.method_10260(), spacing);
            assertTrue(Math.hypot(at.method_10263() - exit.method_10263(), at.method_10260() - exit.method_10260())
                    >= HSConfig.SERVER.hotelArrivalMinPortalDistance.get());

            // Every block entity within 16 blocks on x and z, over the full hotel height, must be
            // a chest naming the loot table or a sign. Digits in the sign's text become N, so any
            // number matches.
            Set<String> stocked = new HashSet<>();
            for (int x = at.method_10263() - 16; x < at.method_10263() + 16; x++)
                for (int y = 0; y < HotelLayout.HEIGHT; y++)
                    for (int z = at.method_10260() - 16; z < at.method_10260() + 16; z++) {
                        class_2586 entity = hotel.method_8321(new class_2338(x, y, z));
                        if (entity instanceof class_2595 chest) stocked.add(chest.save().method_10558("LootTable"));
                        if (entity instanceof class_2625 sign) stocked.add(sign.toString().replaceAll("\\d+", "N"));
                    }
            assertEquals(Set.of("fennevia:chests/hotel_room", "sign[N, , , ]"), stocked);
            assertTrue(hotel.method_8320(exit).method_27852(HSBlocks.HOTEL_PORTAL.get()));
            // All four sides of the exit at its own height must be air.
            for (int[] side : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
                assertTrue(hotel.method_8320(exit.method_10069(side[0], 0, side[1])).method_26215(), "the exit is sealed");

            w.run("tp " + (exit.method_10263() + 0.5) + " 1 " + (exit.method_10260() + 0.5));
            // Twenty ticks on the exit must not move him, because the cooldown is still running.
            w.tick(20);
            assertEquals(HSDimensions.HOTEL, w.alex().method_37908().method_27983(), "left during the cooldown");
            w.run("leave Alex");
            w.run("join Alex");
            // After the relog, the stored fennevia:portal_cooldown is still greater than the value
            // hotel.method_8510 returns.
            assertTrue(Persist.of(w.alex()).method_10537("fennevia:portal_cooldown") > hotel.method_8510());
            // Another 120 ticks let the cooldown run out and return him to 20 120 20, where he
            // entered.
            w.tick(120);
            assertEquals(class_1937.field_25179, w.alex().method_37908().method_27983());
            assertEquals(new class_2338(20, 120, 20), w.alex().method_24515());
        }
    }
}
