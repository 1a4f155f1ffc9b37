/*
 * Tests that mining deep underground past a configured block count bores a branch tunnel. The
 * tunnel must end in a chamber holding one sleeping FenneViaEntity. sleepers collects the asleep
 * entities, and the test checks them before and after the triggering break.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.entity.FenneViaEntity;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class TunnelTest {

    private static List<FenneViaEntity> sleepers(Scene w) {
        return w.overworld().entities().stream().filter(e -> e instanceof FenneViaEntity f && f.isAsleep())
                .map(FenneViaEntity.class::cast).toList();
    }

    @Test
    void miningDeepPastTheTriggerBoresABranchTunnelEndingWithASleeper() throws Exception {
        HSConfig.Server c = HSConfig.SERVER;
        // A trigger of 10 mined blocks and a chance of 1.0 make the tunnel due on the tenth break.
        try (Scene w = new Scene().quiet().set(c.tunnelBlocksMinedTrigger, 10).set(c.tunnelChance, 1.0).open()) {
            // This clears a corridor two blocks high at z 200, running 41 blocks from x 180 to
            // 220.
            for (int x = 180; x <= 220; x++) {
                w.set(x, 10, 200, class_2246.field_10124.method_9564());
                w.set(x, 11, 200, class_2246.field_10124.method_9564());
            }
            w.run("tp 200 10 200");
            w.run("look 200 11 230");
            // These are nine breaks, x 195 to 203, one short of the trigger, so no sleeper may
            // exist yet.
            for (int x = 195; x < 204; x++) w.run("break " + x + " 11 201");
            assertEquals(List.of(), sleepers(w), "dug before the trigger");
            // This is the tenth break, which reaches the trigger.
            w.run("break 204 11 201");

            List<FenneViaEntity> sleepers = sleepers(w);
            assertEquals(1, sleepers.size());
            class_2338 chamber = sleepers.get(0).method_24515();
            // The 5 by 5 square one block above the sleeper's position must be all air.
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    assertTrue(w.overworld().method_8320(chamber.method_10069(dx, 1, dz)).method_26215(), "no chamber round " + chamber);
        }
    }
}
