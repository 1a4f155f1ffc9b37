/*
 * Checks the manifestation. The manifest command titles Alex and spawns a giant that turns his
 * view on it and grows over the gather ticks. It then walks in, breaking a block placed in its
 * path, gives the taken effect and sends Alex to the clearing, after which the giant is removed. A
 * second test shows a reset during the gather removes the giant.
 */
package com.fennevia.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.reg.HSDimensions;
import com.fennevia.util.Levels;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class ManifestationTest {

    @Test
    void theGiantRisesUnderTheHeldGazeWalksInCarvingAndTakesThePlayerToTheClearing() throws Exception {
        try (Scene scene = Scene.start()) {
            // A 20-tick gather and doubled speed keep the test short.
            scene.set(HSConfig.SERVER.manifestGatherTicks, 20).set(HSConfig.SERVER.manifestSpeed, 2.0);
            class_3218 level = scene.level();
            assertTrue(scene.run("fennevia manifest").contains("[Alex] title IT IS HERE (dark_red bold)"));
            FenneViaEntity giant = scene.all(FenneViaEntity.class).stream().filter(FenneViaEntity::isGiant).findFirst().orElseThrow();
            String shown = scene.tick(10);
            assertTrue(shown.contains("[Alex] look-at"), shown);
            float halfway = giant.renderScale();
            shown = scene.tick(11);
            // Halfway through the gather the scale is above 0.05 and still below its size 11 ticks
            // later.
            assertTrue(halfway > 0.05f && halfway < giant.renderScale(), halfway + " then " + giant.renderScale());
            assertTrue(shown.contains("[Alex] chat It is out."), shown);

            // Places a block two above the surface midway between the giant and Alex, in its path,
            // to see it carved.
            int x = (int) Math.floor((giant.method_23317() + scene.alex().method_23317()) / 2);
            int z = (int) Math.floor((giant.method_23321() + scene.alex().method_23321()) / 2);
            class_2338 canopy = new class_2338(x, level.method_8624(class_2902.class_2903.field_13203, x, z) + 2, z);
            Levels.setBulk(level, canopy, class_2246.field_10503.method_9564());
            shown = scene.tick(80);
            assertTrue(level.method_8320(canopy).method_26215());
            assertTrue(shown.contains("[Alex] effect fennevia:taken"), shown);
            scene.tick(40);
            // Forty ticks after the taken effect, Alex is in the clearing dimension and the giant
            // is gone.
            assertEquals(HSDimensions.CLEARING, scene.level().method_27983());
            assertTrue(giant.method_31481());
        }
    }

    @Test
    void aResetEndsARunningManifestationAndItsGiant() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.run("fennevia manifest");
            FenneViaEntity giant = scene.all(FenneViaEntity.class).stream().filter(FenneViaEntity::isGiant).findFirst().orElseThrow();
            scene.tick(10);
            // A reset ten ticks into the gather removes the giant within the next 40 ticks.
            scene.run("fennevia reset");
            scene.tick(40);
            assertTrue(giant.method_31481());
        }
    }
}
