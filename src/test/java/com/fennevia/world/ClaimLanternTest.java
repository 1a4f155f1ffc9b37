/*
 * Checks that using a claim lantern toggles its LIT property, plays an extinguish sound on turning
 * off and a flint-and-steel sound on turning on, and that the block light two blocks away follows
 * it: 13 when lit and 0 when not.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.block.ClaimLanternBlock;

import net.minecraft.class_1944;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class ClaimLanternTest {

    @Test
    void usingItTogglesLitWithItsSoundAndItsLightFollows() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            w.box(100, 100, 100, 104, 104, 104);
            w.run("tp 102 101 102");
            w.run("hold fennevia:claim_lantern");
            w.run("place 101 100 101 up");
            // Placing on top of 101 100 101 puts the lantern at 101 101 101. beside is two blocks
            // along x from it, where level 13 is expected.
            class_2338 lantern = new class_2338(101, 101, 101), beside = new class_2338(103, 101, 101);
            assertTrue(w.overworld().method_8320(lantern).method_11654(ClaimLanternBlock.LIT));
            assertEquals(13, w.overworld().method_8314(class_1944.field_9282, beside));

            // A new lantern starts lit, so the first use turns it off.
            String off = w.run("use 101 101 101");
            assertTrue(off.contains("sound minecraft:block.fire.extinguish at 101.5 101.5 101.5"), off);
            assertFalse(w.overworld().method_8320(lantern).method_11654(ClaimLanternBlock.LIT));
            assertEquals(0, w.overworld().method_8314(class_1944.field_9282, beside));

            String on = w.run("use 101 101 101");
            assertTrue(on.contains("sound minecraft:item.flintandsteel.use"), on);
            assertEquals(13, w.overworld().method_8314(class_1944.field_9282, beside));
        }
    }
}
