/*
 * Tests of the spawn house generated in the overworld. They check that its chests keep their loot
 * table ids across a restart and that a doorway at a fixed offset from the house origin is clear.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.house.SpawnHouse;
import com.fennevia.house.SpawnHouseBuilder;

import java.util.Map;
import java.util.HashMap;

import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3341;

import org.junit.jupiter.api.Test;

class SpawnHouseTest {

    /** Each chest of the house region with its loot table id. */
    private static Map<class_2338, String> chests(class_3218 level) {
        class_3341 region = SpawnHouseBuilder.regionAround(SpawnHouse.get(level).origin());
        Map<class_2338, String> found = new HashMap<>();
        // y starts at the higher of the level's method_31607 value and the region's lowest y, so a
        // region reaching below that value is not scanned there.
        for (int x = region.method_35415(); x <= region.method_35418(); x++)
            for (int y = Math.max(level.method_31607(), region.method_35416()); y <= region.method_35419(); y++)
                for (int z = region.method_35417(); z <= region.method_35420(); z++)
                    if (level.method_8321(new class_2338(x, y, z)) instanceof class_2595 chest)
                        found.put(new class_2338(x, y, z), chest.save().method_10558("LootTable"));
        return found;
    }

    @Test
    void theHouseChestsKeepTheirLootTablesAcrossARestart() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            // At least one chest must carry each of the three loot table ids checked below.
            Map<class_2338, String> chests = chests(w.overworld());
            assertTrue(chests.containsValue("fennevia:chests/hidden_room"), chests.toString());
            assertTrue(chests.containsValue("minecraft:chests/simple_dungeon"), chests.toString());
            assertTrue(chests.containsValue("minecraft:chests/village/village_plains_house"), chests.toString());
            w.restart(false);
            // The whole map must match, so a chest that moved, vanished or changed its id fails
            // the test.
            assertEquals(chests, chests(w.overworld()));
        }
    }

    @Test
    void theUpperWestSpineDoorOpensOntoTheHallPastItsStairs() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            class_2338 origin = SpawnHouse.get(w.overworld()).origin();
            // x 10 to 11 and y 6 to 7 at z 6 from the origin form a 2 by 2 opening, and each of
            // its four blocks must be air.
            for (int x = 10; x <= 11; x++)
                for (int y = 6; y <= 7; y++)
                    assertTrue(w.overworld().method_8320(origin.method_10069(x, y, 6)).method_26215(), "blocked at " + x + " " + y);
        }
    }
}
