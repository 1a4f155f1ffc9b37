/*
 * Scans an 80 by 80 square of the clearing dimension. It checks that y 3 is all one block, that a
 * log at y 4 stands only where CheckerPlacement.onLattice with 8 allows it, and that y 4 to 15
 * holds only air, oak logs and oak leaves.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.clearing.CheckerPlacement;
import com.fennevia.reg.HSDimensions;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ClearingTest {

    @Test
    void theClearingIsAGrassFieldWithOakTreesOnlyOnTheCheckerLattice() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            class_3218 clearing = w.server.method_3847(HSDimensions.CLEARING);
            Set<String> blocks = new HashSet<>();
            int trees = 0;
            for (int x = -40; x < 40; x++)
                for (int z = -40; z < 40; z++) {
                    assertEquals(class_2246.field_10219, clearing.method_8320(new class_2338(x, 3, z)).method_26204());
                    class_2680 trunk = clearing.method_8320(new class_2338(x, 4, z));
                    if (trunk.method_27852(class_2246.field_10431)) {
                        // The failure message names the x and z of any trunk found off the
                        // lattice.
                        assertTrue(CheckerPlacement.onLattice(x, z, 8), "a tree off the lattice at " + x + " " + z);
                        trees++;
                    }
                    for (int y = 4; y < 16; y++)
                        blocks.add(class_7923.field_41175.method_10221(clearing.method_8320(new class_2338(x, y, z)).method_26204()).method_12832());
                }
            // The square from -40 to 39 must hold exactly 50 trunks.
            assertEquals(50, trees);
            // Registry paths are collected, so set equality means no block other than these three
            // appears between y 4 and 15.
            assertEquals(Set.of("air", "oak_log", "oak_leaves"), blocks);
        }
    }
}
