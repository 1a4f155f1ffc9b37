/*
 * Tests the wool dimension against the overworld. A loaded wool chunk must already be swept and
 * must match the overworld's terrain column by column in wool, with torches and lanterns present.
 * The spawn house must sit at the same origin, and the swept mark must survive a restart.
 */
package com.fennevia.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.Scene;
import com.fennevia.house.SpawnHouse;
import com.fennevia.reg.HSDimensions;
import com.fennevia.wool.WoolSwept;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class WoolWorldTest {

    @Test
    void woolChunksAreTheOverworldsTerrainInWoolLitSweptOnceAndTheHouseIsCopied() throws Exception {
        try (Scene w = new Scene().quiet().open()) {
            class_3218 wool = w.server.method_3847(HSDimensions.WOOL);
            class_1923 chunk = new class_1923(20, -7);
            wool.method_8497(chunk.field_9181, chunk.field_9180);
            // The test expects claim to give false for a chunk that was already swept during
            // loading.
            assertFalse(WoolSwept.get(wool).claim(chunk), "the loaded chunk was not swept");

            Set<String> blocks = new HashSet<>();
            for (int x = chunk.method_8326(); x < chunk.method_8326() + 16; x++)
                for (int z = chunk.method_8328(); z < chunk.method_8328() + 16; z++) {
                    // The ground height comes from the overworld, so each wool column is checked
                    // against the same x and z there.
                    int ground = w.overworld().method_8624(class_2902.class_2903.field_13200, x, z);
                    for (int y = wool.method_31607(); y <= ground; y++) {
                        class_2680 state = wool.method_8320(new class_2338(x, y, z));
                        // Only the top y, the ground itself, may be air; any air below it is a
                        // hole.
                        assertTrue(y == ground || !state.method_26215(), "a hole in the terrain at " + x + " " + y + " " + z);
                        if (!state.method_26215()) blocks.add(class_7923.field_41175.method_10221(state.method_26204()).method_12832());
                    }
                }
            // Both torch and lantern must be found, and removing them leaves only the blocks that
            // must be wool.
            assertTrue(blocks.removeIf(b -> b.equals("torch")) && blocks.removeIf(b -> b.equals("lantern")), blocks.toString());
            // Bedrock is allowed to remain unconverted.
            blocks.remove("bedrock");
            assertTrue(blocks.stream().allMatch(b -> b.endsWith("_wool")), blocks.toString());

            class_2338 origin = SpawnHouse.get(w.overworld()).origin();
            assertEquals(origin, SpawnHouse.get(wool).origin());
            // The block at the copied house origin must be a wool block.
            assertTrue(class_7923.field_41175.method_10221(wool.method_8320(origin).method_26204()).method_12832().endsWith("_wool"));

            w.restart(false);
            // After restart claim must still give false, so the swept mark was stored.
            assertFalse(WoolSwept.get(w.server.method_3847(HSDimensions.WOOL)).claim(chunk));
        }
    }
}
