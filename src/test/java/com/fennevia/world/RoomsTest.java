/*
 * Tests of room tracking and claiming in the overworld. Each test builds a closed box, places the
 * player or a light source inside, and advances the server by a set number of ticks. It then
 * asserts on RoomManager's tracked and claimed rooms, including after a restart. The last test
 * asks RoomScanner directly and expects no room.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.block.ClaimLanternBlock;
import com.fennevia.reg.HSBlocks;
import com.fennevia.room.Room;
import com.fennevia.room.RoomManager;
import com.fennevia.room.RoomScanner;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class RoomsTest {

    @Test
    void aLitRoomIsClaimedAfterItsDwellKeptOverARestartAndRevertsInTheDark() throws Exception {
        // claimSeconds 2 is 40 ticks at 20 ticks a second, so the torch should not claim the room
        // after 20 ticks but should after 40.
        try (Scene w = new Scene().quiet().set(HSConfig.SERVER.claimSeconds, 2).set(HSConfig.SERVER.darkRevertSeconds, 1).open()) {
            // The box spans 7 by 5 by 7 blocks, and the 75 cells asserted below equal its 5 by 3
            // by 5 inside.
            w.box(100, 150, 100, 106, 154, 106);
            // The player stands in the centre column, on the first inside layer above the floor at
            // y 150.
            w.run("tp 103 151 103");
            w.tick(20);
            // The key is kept from this pre-restart room so the same room can be looked up again
            // after restart.
            Room room = RoomManager.get(w.overworld()).trackedRooms().get(0);
            assertEquals(75, room.cells().size());
            // y 153 is the top inside layer, just under the roof at 154.
            w.run("setblock 103 153 103 minecraft:torch");
            w.tick(20);
            assertTrue(RoomManager.get(w.overworld()).claimedRooms().isEmpty(), "claimed before its dwell");
            w.tick(20);
            assertEquals(1, RoomManager.get(w.overworld()).claimedRooms().size());

            // The claim must survive the restart, so it is checked by key rather than through
            // claimedRooms.
            w.restart(false);
            assertTrue(RoomManager.get(w.overworld()).state(room.key()).isClaimed());
            w.run("setblock 103 153 103 minecraft:air");
            // 60 ticks is three seconds, well past the one-second darkRevertSeconds after the
            // torch is removed.
            w.tick(60);
            assertTrue(RoomManager.get(w.overworld()).claimedRooms().isEmpty());
            assertFalse(RoomManager.get(w.overworld()).state(room.key()).isClaimed());
        }
    }

    @Test
    void aLitLanternInTheWallClaimsAtOnceAndADesertedRoomReverts() throws Exception {
        // revertSeconds 10 is 200 ticks at 20 ticks a second, the boundary checked below.
        try (Scene w = new Scene().quiet().set(HSConfig.SERVER.revertSeconds, 10).open()) {
            w.box(100, 150, 100, 106, 154, 106);
            // x 100 is the west wall, so the lantern is part of the shell, and it is placed with
            // LIT false.
            w.set(100, 152, 103, HSBlocks.CLAIM_LANTERN.get().method_9564().method_11657(ClaimLanternBlock.LIT, false));
            w.run("tp 103 151 103");
            w.tick(40);
            assertTrue(RoomManager.get(w.overworld()).claimedRooms().isEmpty(), "claimed by an unlit lantern");
            w.run("use 100 152 103");
            w.tick(20);
            assertEquals(1, RoomManager.get(w.overworld()).claimedRooms().size());

            // y 155 is just above the roof, so the player is outside the claimed room.
            w.run("tp 103 155 103");
            // At exactly 200 ticks the room must still be claimed, and after 60 more it must have
            // reverted.
            w.tick(200);
            assertEquals(1, RoomManager.get(w.overworld()).claimedRooms().size(), "reverted before revertSeconds");
            w.tick(60);
            assertTrue(RoomManager.get(w.overworld()).claimedRooms().isEmpty());
        }
    }

    @Test
    void aCaveWhoseStartCellAloneSeesTheSkyIsNoRoom() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            // With y from 150 to 152 the inside is a single layer at y 151, and the block set next
            // replaces the roof straight above the start cell.
            w.box(100, 150, 100, 106, 152, 106);
            w.set(103, 152, 103, class_2246.field_10593.method_9564());
            // 1000 is passed as the scan's limit, and null means no room was found from this start
            // cell.
            assertNull(RoomScanner.scan(w.overworld(), new class_2338(103, 151, 103), 1000));
        }
    }
}
