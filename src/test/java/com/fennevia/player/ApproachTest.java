/*
 * Checks the approach night. Setting the time to 61000 starts a countdown sound and the walking
 * message and moves the time to 66000, with an item in Alex's offhand. Ninety ticks on, the
 * countdown shows in the action bar, lightning strikes, rain passes 0.5, blocks around Alex are
 * fewer and breaking is cancelled. The approach command then brings a stalker with Alex as its
 * forced quarry to about ten blocks away.
 */
package com.fennevia.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.entity.FenneViaEntity;

import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class ApproachTest {

    @Test
    void onItsNightTheCountdownRunsUntilItArrivesHuntingAndBreakingIsRefusedMeanwhile() throws Exception {
        try (Scene scene = Scene.start()) {
            class_3218 level = scene.level();
            scene.run("time set 61000");
            String shown = scene.tick(40);
            assertTrue(shown.contains("[Alex] sound fennevia:countdown"), shown);
            assertTrue(shown.contains("[Alex] chat It has started walking. (dark_red bold)"), shown);
            // 61000 is 13000 into the day; after the start the clock reads 66000.
            assertEquals(66000L, level.method_8532());
            assertEquals(class_1802.field_8810, scene.alex().method_6079().method_7909());

            // Counts non-air blocks in a 17 by 9 by 17 box around Alex before the countdown runs
            // on.
            int solid = solidAround(level, scene.alex().method_24515());
            shown = scene.tick(90);
            assertTrue(shown.contains("[Alex] actionbar Its 9"), shown);
            assertTrue(shown.contains("[Alex] lightning at"), shown);
            assertTrue(level.method_8430(1.0f) > 0.5f);
            assertTrue(solidAround(level, scene.alex().method_24515()) < solid);
            // Breaking the block under Alex is refused while the countdown runs.
            assertTrue(scene.run("break ~ ~-1 ~").contains("was cancelled"));

            scene.run("fennevia approach");
            shown = scene.tick(2);
            assertTrue(shown.contains("[Alex] chat It is here. (dark_red bold)"), shown);
            assertTrue(shown.contains("[Alex] sound fennevia:near"), shown);
            FenneViaEntity stalker = scene.all(FenneViaEntity.class).stream()
                    .filter(s -> scene.alex().method_5667().equals(s.forcedQuarry())).findFirst().orElseThrow();
            // The arrived stalker stands ten blocks away horizontally, within one.
            assertEquals(10.0, Math.hypot(stalker.method_23317() - scene.alex().method_23317(),
                    stalker.method_23321() - scene.alex().method_23321()), 1.0);
        }
    }

    private static int solidAround(class_3218 level, class_2338 at) {
        // Counts non-air blocks from x and z minus 8 to plus 8 and y minus 3 to plus 5 around the
        // given position.
        int solid = 0;
        for (int x = -8; x <= 8; x++) {
            for (int y = -3; y <= 5; y++) {
                for (int z = -8; z <= 8; z++) if (!level.method_8320(at.method_10069(x, y, z)).method_26215()) solid++;
            }
        }
        return solid;
    }
}
