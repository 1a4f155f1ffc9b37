/*
 * Walks the escalation through its nights in one world: doors on tracked rooms open from
 * stageDoorsDay, a claimed room's torch goes out from stageLightsDay, and later the cellar is
 * breached and the portal room placed, which must both survive a restart. A room is claimed first,
 * with claimSeconds at 1, so the later stages have a room to act on. Alex is then sent to 50 100
 * -30 before the nights are run. The helpers count open doors on tracked room boundaries, tick in
 * steps of 100 until a condition holds, and build a time set command for a given night.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.house.SpawnHouse;
import com.fennevia.reg.HSBlocks;
import com.fennevia.room.RoomManager;

import java.util.function.BooleanSupplier;

import net.minecraft.class_2323;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class EscalationTest {

    /** Open doors on the boundaries of the tracked rooms. */
    private static long openDoors(Scene w) {
        return RoomManager.get(w.overworld()).trackedRooms().stream().flatMapToLong(r -> r.boundary().longStream())
                .mapToObj(p -> w.overworld().method_8320(class_2338.method_10092(p)))
                .filter(s -> s.method_26204() instanceof class_2323 && s.method_11654(class_2323.field_10945)).count();
    }

    /** Ticks until done, at most max ticks; whether it came. */
    private static boolean tickUntil(Scene w, int max, BooleanSupplier done) {
        // Checks before each 100-tick step and once more after the loop, so a condition met on the
        // last step still counts.
        for (int t = 0; t < max && !done.getAsBoolean(); t += 100) w.tick(100);
        return done.getAsBoolean();
    }

    private static String night(int day) {
        // For day 3 this gives time 3 * 24000 + 13000 = 85000.
        return "time set " + (day * 24000 + 13000);
    }

    @Test
    void nightByNightDoorsOpenLightsGoOutTheCellarIsBreachedAndThePortalRoomGrows() throws Exception {
        HSConfig.Server c = HSConfig.SERVER;
        try (Scene w = new Scene().quiet().set(c.claimSeconds, 1).open()) {
            class_2338 hall = SpawnHouse.get(w.overworld()).origin().method_10069(13, 1, 9);
            w.run("tp " + hall.method_10263() + " " + hall.method_10264() + " " + hall.method_10260());
            w.tick(40);
            // A box with a torch inside and Alex in it for 40 ticks must give exactly one claimed
            // room.
            w.box(30, 30, 30, 36, 34, 36);
            w.run("setblock 33 33 33 minecraft:torch");
            w.run("tp 33 31 33");
            w.tick(40);
            assertEquals(1, RoomManager.get(w.overworld()).claimedRooms().size());
            w.run("tp 50 100 -30");

            // The night before stageDoorsDay must open no door over 400 ticks.
            w.run(night(c.stageDoorsDay.get() - 1));
            w.tick(400);
            assertEquals(0, openDoors(w), "a door opened before its day");
            w.run(night(c.stageDoorsDay.get()));
            assertTrue(tickUntil(w, 4000, () -> openDoors(w) > 0), "no door opened");

            // Cellar and portal stages are pushed to day 10000, so only the lights stage acts on
            // this night.
            w.set(c.stageCellarDay, 10000).set(c.stagePortalDay, 10000);
            w.run(night(c.stageLightsDay.get()));
            assertTrue(tickUntil(w, 8000, () -> w.overworld().method_8320(new class_2338(33, 33, 33)).method_26215()), "the light stayed on");

            // Cellar and portal are then set to days 14 and 20. Alex steps back into the room for
            // 20 ticks and leaves before night 20 is run.
            w.set(c.stageCellarDay, 14).set(c.stagePortalDay, 20);
            w.run("tp 33 31 33");
            w.tick(20);
            w.run("tp 50 100 -30");
            w.run(night(20));
            w.tick(40);
            EscalationManager escalation = EscalationManager.get(w.overworld());
            assertTrue(escalation.isCellarBreached() && escalation.isPortalRoomPlaced());
            assertTrue(w.overworld().method_8320(SpawnHouse.get(w.overworld()).cellarBreachPoint()).method_26215());
            // Portal blocks are counted in a region around the box, and exactly two are expected.
            int portals = 0;
            for (int x = 18; x <= 48; x++)
                for (int y = 28; y <= 40; y++)
                    for (int z = 18; z <= 48; z++)
                        if (w.overworld().method_8320(new class_2338(x, y, z)).method_27852(HSBlocks.HOTEL_PORTAL.get())) portals++;
            assertEquals(2, portals);

            // After a normal stop and restart, the breach and the placed portal room must still be
            // recorded.
            w.restart(false);
            assertTrue(EscalationManager.get(w.overworld()).isCellarBreached() && EscalationManager.get(w.overworld()).isPortalRoomPlaced());
        }
    }
}
