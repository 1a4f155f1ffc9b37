/*
 * Checks how PlacedBlocks marks follow blocks. Placing cobblestone marks a position and breaking
 * clears it. A piston push moves marks along with the blocks, a torch broken by a push loses its
 * mark, and an explosion clears the marks of what it destroys. owned lists which x on the row at y
 * 120, z 40 are marked.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.owner.PlacedBlocks;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class PlacedBlocksTest {

    /** Which of x = from..to on the row y 120, z 40 are recorded as player-placed. */
    private static List<Integer> owned(Scene w, int from, int to) {
        PlacedBlocks placed = PlacedBlocks.get(w.overworld());
        return IntStream.rangeClosed(from, to).filter(x -> placed.isPlayerPlaced(new class_2338(x, 120, 40))).boxed().toList();
    }

    @Test
    void breakingBlowingUpAndPushingMoveOrClearTheMarks() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            for (int x = 38; x <= 70; x++) w.set(x, 119, 40, class_2246.field_10340.method_9564());
            w.run("tp 55 120 45");
            w.run("give minecraft:cobblestone 64");
            // Placing on top of y 119 puts each block at y 120 of the row.
            for (int x : new int[] {41, 42, 43, 44, 60, 61, 62, 66}) w.run("place " + x + " 119 40 up");
            w.run("break 44 120 40");
            assertEquals(List.of(41, 42, 43, 60, 61, 62, 66), owned(w, 38, 70));

            // The piston at 39 faces along +x. Stone at 40 is unmarked, so the push moves 40 to 43
            // up to 41 to 44: marks 41, 42, 43 become 42, 43, 44, and 41 now holds the unmarked
            // stone.
            w.run("setblock 39 120 40 minecraft:piston facing=east");
            w.set(40, 120, 40, class_2246.field_10340.method_9564());
            assertTrue(w.run("piston 39 120 40 extend").contains("moved"));
            assertEquals(List.of(42, 43, 44), owned(w, 38, 50));
            assertEquals(class_2246.field_10340, w.overworld().method_8320(new class_2338(41, 120, 40)).method_26204());

            // A torch at 47 with a piston at 46 facing the same way: the push breaks the torch,
            // and its mark must go with it.
            w.run("hold minecraft:torch");
            w.run("place 47 119 40 up");
            w.run("setblock 46 120 40 minecraft:piston facing=east");
            w.run("piston 46 120 40 extend");
            assertTrue(w.overworld().method_8320(new class_2338(47, 120, 40)).method_26215(), "the torch was not broken");
            assertFalse(PlacedBlocks.get(w.overworld()).isPlayerPlaced(new class_2338(47, 120, 40)));

            // A 1.5 explosion at 61 must clear the marks at 60 to 62 and keep the one at 66.
            w.run("explode 61 120 40 1.5");
            assertTrue(w.overworld().method_8320(new class_2338(61, 120, 40)).method_26215());
            assertEquals(List.of(66), owned(w, 55, 70));
        }
    }
}
