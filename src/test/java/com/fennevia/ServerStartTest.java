/*
 * Starts a server, runs 100 ticks and checks that diag reports on the joined player and that the
 * spawn house is built. It then restarts in the same folder to show that the saved house is kept
 * and not built again.
 */
package com.fennevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.house.SpawnHouse;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.standin.StandinServer;

import org.junit.jupiter.api.Test;

class ServerStartTest {

    @Test
    void diagAnswersForThePlayerAndTheHouseIsBuiltOnce() throws Exception {
        Path dir = Files.createTempDirectory("fennevia-world");
        StandinServer server = TestServer.start(dir);
        server.runCommand("join Alex");
        server.tick(100);
        String diag = server.runCommand("fennevia diag");
        // After 100 ticks the world time is 100, still on day 1.
        assertTrue(diag.contains("[Alex] chat --- day 1, time 100"), diag);
        assertTrue(diag.contains("approach:  onDay="), diag);

        class_3218 overworld = server.method_30002();
        SpawnHouse house = SpawnHouse.get(overworld);
        assertTrue(house.isBuilt());
        assertTrue(house.roomCount() > 0);
        class_2338 origin = house.origin();
        // Bedrock at the origin acts as a marker: rebuilding the house would overwrite it.
        server.runCommand("setblock " + origin.method_10263() + " " + origin.method_10264() + " "
                + origin.method_10260() + " minecraft:bedrock");
        server.stop();

        // The same folder, so the second start reads the first run's saved data.
        StandinServer again = TestServer.start(dir);
        class_3218 level = again.method_30002();
        assertTrue(SpawnHouse.get(level).isBuilt());
        assertEquals(origin, SpawnHouse.get(level).origin());
        // Not rebuilt: the block set by hand in the first run is still there.
        assertEquals("minecraft:bedrock", level.method_8320(origin).method_26204().toString());
        again.stop();
    }
}
