/*
 * Checks the light a held torch puts in the cell at the player's eye: a light block at level 14 in
 * the block above where Alex stands, which moves with him and is removed when he leaves, changes
 * dimension, or the server restarts after a crash or a normal stop. The at helper returns an
 * overworld block state as text, so expected states are compared as strings.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.reg.HSDimensions;

import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class CarriedLightTest {

    private static String at(Scene w, int x, int y, int z) {
        return w.overworld().method_8320(new class_2338(x, y, z)).toString();
    }

    @Test
    void aHeldTorchLightsTheEyeCellAndItsLightIsTakenAwayWhenItIsNoLongerCarried() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            // Stone at y 119 under x 30 to 32 gives Alex ground at both places he is sent to.
            for (int x = 30; x <= 32; x++) w.set(x, 119, 30, class_2246.field_10340.method_9564());
            w.run("tp 30 120 30");
            w.run("hold minecraft:torch");
            w.tick(1);
            assertEquals("minecraft:light[level=14]", at(w, 30, 121, 30));
            assertEquals(14, w.overworld().method_8314(class_1944.field_9282, new class_2338(30, 121, 30)));
            // A move of two blocks along x must move the light and clear the old cell after one
            // tick.
            w.run("tp 32 120 30");
            w.tick(1);
            assertEquals("minecraft:air", at(w, 30, 121, 30));
            assertEquals("minecraft:light[level=14]", at(w, 32, 121, 30));
            w.run("leave Alex");
            assertEquals("minecraft:air", at(w, 32, 121, 30));

            w.run("join Alex");
            w.run("hold minecraft:torch");
            w.tick(1);
            assertEquals("minecraft:light[level=14]", at(w, 32, 121, 30));
            w.restart(true);
            // After a crash restart the light from before it must not be left in the world.
            assertEquals("minecraft:air", at(w, 32, 121, 30), "left behind by the crash");

            w.run("hold minecraft:torch");
            w.tick(1);
            // Moving to the hotel clears the overworld light at once, before any tick; the hotel
            // eye cell is checked after one tick.
            w.run("tp 2.5 13 2.5 fennevia:hotel");
            assertEquals("minecraft:air", at(w, 32, 121, 30));
            w.tick(1);
            class_2338 eye = class_2338.method_49638(w.alex().method_33571());
            assertTrue(w.alex().method_37908().method_8320(eye).method_27852(class_2246.field_31037));
            // After a normal stop and restart the hotel eye cell must be empty again.
            w.restart(false);
            assertTrue(w.server.method_3847(HSDimensions.HOTEL).method_8320(eye).method_26215(), "left on stop");
        }
    }
}
