/*
 * Checks that the mod's hooks reach the game. A block the player places from an item is recorded
 * as theirs, and the spawn egg spawns on the clicked face. An arrival that declines the portal
 * sound is sent without it, and the tunnel digger hangs its torches on solid blocks. Each test
 * starts and stops its own server.
 */
package com.fennevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.entity.FenneViaEntity;
import com.fennevia.hotel.HotelTeleporter;
import com.fennevia.owner.PlacedBlocks;
import com.fennevia.platform.Arrival;
import com.fennevia.platform.Teleport;
import com.fennevia.reg.HSDimensions;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2555;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.standin.StandinServer;

import org.junit.jupiter.api.Test;

class WiringTest {

    @Test
    void aBlockThePlayerPlacesIsRecordedAsTheirs() throws Exception {
        StandinServer server = TestServer.start();
        server.runCommand("join Alex");
        server.runCommand("setblock 40 100 40 minecraft:stone");
        server.runCommand("give minecraft:oak_planks 4");
        server.runCommand("hold minecraft:oak_planks");
        // Placing upward against the stone at y 100 puts the planks at y 101.
        server.runCommand("place 40 100 40 up");
        class_3218 level = server.method_30002();
        assertTrue(PlacedBlocks.get(level).isPlayerPlaced(new class_2338(40, 101, 40)));
        // The stone came from a setblock command, which opens no placement window, so it is not
        // recorded.
        assertFalse(PlacedBlocks.get(level).isPlayerPlaced(new class_2338(40, 100, 40)));
        server.stop();
    }

    @Test
    void theSpawnEggUsedOnABlockSpawnsAHouseStalkerOnItsFace() throws Exception {
        StandinServer server = TestServer.start();
        server.runCommand("join Alex");
        server.runCommand("setblock 40 100 40 minecraft:stone");
        server.runCommand("give fennevia:house_stalker_spawn_egg");
        server.runCommand("use 40 100 40");
        class_1297 spawned = server.method_30002().entities().stream().filter(FenneViaEntity.class::isInstance).findFirst().orElseThrow();
        // Used on the stone's face at y 100, the egg spawns at y 101.
        assertEquals(new class_2338(40, 101, 40), spawned.method_24515());
        server.stop();
    }

    @Test
    void anArrivalThatDeclinesThePortalSoundIsSentSilently() throws Exception {
        StandinServer server = TestServer.start();
        server.runCommand("join Alex");
        class_3222 alex = server.method_3760().method_14571().get(0);
        class_3218 hotel = server.method_3847(HSDimensions.HOTEL);
        // Drains earlier output so the check below sees only what the send printed.
        TestServer.printed();
        Teleport.send(alex, hotel, new Arrival() {
            @Override
            public class_5454 where(class_1297 entity, class_3218 destination) {
                return new class_5454(new class_243(0, 80, 0), class_243.field_1353, 0, 0);
            }

            @Override
            public boolean playsPortalSound() {
                return false;
            }
        });
        // With playsPortalSound false, PortalSoundMixin drops the level-event packet during the
        // level change.
        assertFalse(TestServer.printed().contains("portal.travel"));
        // A plain tp back to the overworld changes level without that arrival, so the sound goes
        // out; this shows it is not missing for another reason.
        server.runCommand("tp 0 80 0 minecraft:overworld");
        assertTrue(TestServer.printed().contains("portal.travel"));
        server.stop();
    }

    @Test
    void tunnelTorchesHangInTheTunnelAgainstItsWall() throws Exception {
        StandinServer server = TestServer.start();
        server.runCommand("join Alex");
        server.runCommand("tp 200 10 200");
        // A mine shaft running across the player's view, as the digger wants to branch from.
        for (int x = 180; x <= 220; x++) {
            // Clears a two-block-high shaft along x at z 200 through the player's position.
            server.runCommand("setblock " + x + " 10 200 minecraft:air");
            server.runCommand("setblock " + x + " 11 200 minecraft:air");
        }
        // The view is turned toward +z, across the shaft.
        server.runCommand("look 200 11 230");
        server.tick(1);
        String report = server.runCommand("fennevia dig");
        class_3218 level = server.method_30002();
        int torches = 0;
        // The scan covers 40 blocks either side of the shaft in x and z, from y -10 to 40.
        for (int x = 160; x <= 240; x++) {
            for (int y = -10; y <= 40; y++) {
                for (int z = 160; z <= 240; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (!level.method_8320(pos).method_27852(class_2246.field_10099)) continue;
                    torches++;
                    // The block the torch hangs on is the neighbour opposite its facing property;
                    // that block must not be air.
                    class_2338 wall = pos.method_10093(level.method_8320(pos).method_11654(class_2555.field_11731).method_10153());
                    assertFalse(level.method_8320(wall).method_26215(), "torch at " + pos + " hangs on nothing");
                }
            }
        }
        // The dig report is shown when no torch is found.
        assertTrue(torches > 0, report);
        server.stop();
    }
}
