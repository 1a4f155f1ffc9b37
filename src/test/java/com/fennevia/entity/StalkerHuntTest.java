/*
 * Covers stalker hunting on the test platform. A hunt ends in a jumpscare, a look-at, darkness,
 * one heart taken from max health and the stalker removed. A wall of natural stone is dug through,
 * but the same wall marked as placed stops it and spares the heart. Hits stun it at a damage
 * threshold without killing it, and with fleeWhenHit it runs off. A player in a claimed room is
 * only watched from outside, and a stalker found inside leaves. With huntRange 0 it wanders and
 * takes nothing.
 */
package com.fennevia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.house.SpawnHouse;
import com.fennevia.owner.PlacedBlocks;
import com.fennevia.room.RoomManager;
import com.fennevia.util.Levels;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class StalkerHuntTest {

    @Test
    void aHuntEndsInTheJumpscareAHeartTakenWithDarknessAndTheStalkerGone() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.platform();
            scene.run("summon fennevia:house_stalker 405.5 151 400.5");
            FenneViaEntity stalker = scene.all(FenneViaEntity.class).get(0);
            StringBuilder shown = new StringBuilder();
            // Ticks one at a time, up to 200, and stops as soon as the jumpscare shows in the
            // output.
            for (int t = 0; t < 200 && !shown.toString().contains("fennevia:jumpscare"); t++) shown.append(scene.tick(1));
            assertEquals(FenneViaEntity.ACTION_JUMPSCARE, stalker.action());
            assertTrue(shown.toString().contains("[Alex] look-at"), shown.toString());
            shown.append(scene.tick(40));
            assertTrue(shown.toString().contains("[Alex] effect minecraft:darkness"), shown.toString());
            // Max health falls from 20 to 18, one heart.
            assertEquals(18.0f, scene.alex().method_6063());
            assertTrue(stalker.method_31481());
        }
    }

    @Test
    void walledOffItDigsThroughNaturalBlocksButNotThroughWhatThePlayerPlaced() throws Exception {
        // Runs the same wall twice: once as natural blocks, once marked as player-placed.
        for (boolean placed : new boolean[] {false, true}) {
            try (Scene scene = Scene.start()) {
                scene.platform();
                class_3218 level = scene.level();
                // The wall fills x 396 for z 380 to 420 and y 151 to 153; the stalker is summoned
                // on the far side at x 405.5.
                for (int z = 380; z <= 420; z++) {
                    for (int y = 151; y <= 153; y++) {
                        class_2338 pos = new class_2338(396, y, z);
                        Levels.setBulk(level, pos, class_2246.field_10340.method_9564());
                        PlacedBlocks.get(level).setPlaced(pos, placed);
                    }
                }
                scene.run("summon fennevia:house_stalker 405.5 151 400.5");
                scene.tick(400);
                int broken = 0;
                for (int y = 151; y <= 153; y++) {
                    for (int z = 380; z <= 420; z++) if (level.method_8320(new class_2338(396, y, z)).method_26215()) broken++;
                }
                // A natural wall must lose some blocks and cost a heart; a placed wall must stay
                // whole and leave max health at 20.
                assertEquals(placed, broken == 0, broken + " wall blocks broken");
                assertEquals(placed, scene.alex().method_6063() == 20.0f);
            }
        }
    }

    @Test
    void hitsStunItAtTheThresholdAndNeverKillItAndWithFleeWhenHitItRuns() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.platform();
            scene.run("summon fennevia:house_stalker 400.5 151 400.5");
            FenneViaEntity stalker = scene.all(FenneViaEntity.class).get(0);
            String id = String.valueOf(stalker.method_5628());
            // 6 damage does not stun; one more, 7 in all, does.
            scene.run("attack " + id + " 6");
            assertFalse(stalker.isStunned());
            scene.run("attack " + id + " 1");
            assertTrue(stalker.isStunned());
            scene.run("attack " + id + " 100");
            // A 100-damage hit still leaves health at 20.
            assertEquals(20.0f, stalker.method_6032());

            scene.set(HSConfig.SERVER.fleeWhenHit, true);
            // Waits out the stun before the flee rule is tried.
            scene.tick(HSConfig.SERVER.stunSeconds.get() * 20);
            double before = stalker.method_5739(scene.alex());
            scene.run("attack " + id + " 100");
            assertTrue(stalker.isFleeing());
            scene.tick(60);
            // After 60 ticks it is alive and more than three blocks farther than before the hit.
            assertTrue(stalker.method_5805() && stalker.method_5739(scene.alex()) > before + 3, "now " + stalker.method_5739(scene.alex()));
        }
    }

    @Test
    void aPlayerInAClaimedRoomOnTheFloorOrOnARugIsWatchedFromOutsideAndAStalkerInsideWithdraws() throws Exception {
        for (boolean rug : new boolean[] {false, true}) {
            try (Scene scene = Scene.start()) {
                scene.platform();
                class_3218 level = scene.level();
                // Builds a hollow stone box marked as placed, x 384 to 390, y 150 to 154 and z 397
                // to 403; the skip keeps the 5 by 3 by 5 interior empty.
                for (int x = 384; x <= 390; x++) {
                    for (int y = 150; y <= 154; y++) {
                        for (int z = 397; z <= 403; z++) {
                            if (x > 384 && x < 390 && y > 150 && y < 154 && z > 397 && z < 403) continue;
                            class_2338 pos = new class_2338(x, y, z);
                            Levels.setBulk(level, pos, class_2246.field_10340.method_9564());
                            PlacedBlocks.get(level).setPlaced(pos, true);
                        }
                    }
                }
                // The rug variant puts a block at Alex's feet and stands him on its top at y
                // 151.0625.
                if (rug) scene.set(387, 151, 400, class_2246.field_10536.method_9564());
                scene.run(rug ? "tp 387.5 151.0625 400.5" : "tp 387.5 151 400.5");
                // Forty ticks let the room be claimed before the check.
                scene.tick(40);
                assertTrue(RoomManager.get(level).isProtected(scene.alex()));
                // This stalker starts inside the room, at x 385.5, z 398.5.
                scene.run("summon fennevia:house_stalker 385.5 151 398.5");
                FenneViaEntity inside = scene.all(FenneViaEntity.class).get(0);
                scene.run("summon fennevia:house_stalker 410.5 151 400.5");
                String shown = scene.tick(400);
                assertFalse(shown.contains("sound fennevia:proximity"), shown);
                assertTrue(inside.method_31481());
                // With the inside one removed, the first stalker left is the one summoned outside.
                FenneViaEntity outside = scene.all(FenneViaEntity.class).get(0);
                assertFalse(RoomManager.get(level).isProtected(outside.method_24515()));
                // field_6241 must be 90 within 10 for the outside stalker, with no proximity sound
                // and no heart taken.
                assertEquals(90.0f, outside.field_6241, 10.0f);
                assertEquals(20.0f, scene.alex().method_6063(), rug ? "on the rug" : "on the floor");
            }
        }
    }

    @Test
    void outOfHuntRangeItLingersAboutThePlayersTerritory() throws Exception {
        try (Scene scene = Scene.start()) {
            // A hunt range of 0 keeps the stalker from hunting, so it can only linger.
            scene.set(HSConfig.SERVER.huntRange, 0.0);
            class_2338 hall = SpawnHouse.get(scene.overworld()).origin().method_10069(13, 1, 9);
            scene.run("tp " + hall.method_10263() + " " + hall.method_10264() + " " + hall.method_10260());
            scene.tick(40);
            scene.run("summon fennevia:house_stalker " + (hall.method_10263() + 7) + " " + hall.method_10264() + " " + (hall.method_10260() + 5));
            FenneViaEntity stalker = scene.all(FenneViaEntity.class).get(0);
            class_2338 from = stalker.method_24515();
            // A spot rolled on its first tick, before it has landed, cannot be walked to and is then
            // lingered at for up to 400 ticks; the entity's id seeds that roll.
            scene.tick(800);
            assertTrue(stalker.method_5805());
            // Squared block distance over 1 means it has moved off its starting block.
            assertTrue(stalker.method_24515().method_10262(from) > 1, "stayed at " + from);
            assertEquals(20.0f, scene.alex().method_6063());
        }
    }
}
