/*
 * Checks indoor spawning with chance 1.0 and an interval of 20 ticks. Inside a box, no mob of a
 * CAST type appears on peaceful, one appears within 20 ticks of switching to easy, and none appear
 * around Alex in the hotel. mobs keeps only the entities whose type is in CAST.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

import org.junit.jupiter.api.Test;

class IndoorSpawnerTest {

    private static final Set<class_1299<?>> CAST = Set.of(class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6046);

    private static List<class_1297> mobs(class_1937 level) {
        return level.entities().stream().filter(e -> CAST.contains(e.method_5864())).toList();
    }

    @Test
    void hostileMobsAppearInDarkTerritoryButNotInPeacefulOrTheHotel() throws Exception {
        HSConfig.Server c = HSConfig.SERVER;
        try (Scene w = new Scene().quiet().set(c.indoorSpawning, true).set(c.indoorSpawnChance, 1.0)
                .set(c.indoorSpawnIntervalTicks, 20).open()) {
            w.box(99, 29, 99, 130, 33, 103);
            w.run("tp 101 30 101");
            w.run("difficulty peaceful");
            // A hundred ticks on peaceful is five intervals, all of which must spawn nothing.
            w.tick(100);
            assertEquals(List.of(), mobs(w.overworld()));

            w.run("difficulty easy");
            w.tick(20);
            List<class_1297> mobs = mobs(w.overworld());
            assertEquals(1, mobs.size());
            class_1297 mob = mobs.get(0);
            // The mob must be at x 113 or more, at least 12 blocks from Alex at 101, on the floor
            // at y 30, and strictly between z 100 and 103.
            assertTrue(mob.method_23317() >= 113 && mob.method_23318() == 30 && mob.method_23321() > 100 && mob.method_23321() < 103,
                    mob.method_19538().toString());

            w.run("tp 2.5 13 2.5 fennevia:hotel");
            w.tick(100);
            assertEquals(List.of(), mobs(w.alex().method_37908()));
        }
    }
}
