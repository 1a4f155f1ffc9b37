/*
 * Checks two HUD overlays through the frame dump. The jumpscare image is drawn for a stalker's
 * jumpscare within six blocks and not for one twelve blocks away. The blackout fill during the
 * taken effect rises, holds at full and fades, and its alpha is read tick by tick from the fill
 * line.
 */
package com.fennevia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.entity.FenneViaEntity;
import com.fennevia.reg.HSEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.standin.StandinClient;

import org.junit.jupiter.api.Test;

class HudTest {

    /**
     * The exact blit line, so a change in position or size fails the test as surely as a missing
     * image.
     */
    private static final String JUMPSCARE = "hud blit fennevia:textures/gui/jumpscare.png at 0 121 size 1920 x 838";

    @Test
    void aStalkerInActionOneWithinSixBlocksShowsTheJumpscare() throws Exception {
        StandinClient client = TestClient.start();
        client.runCommand("tp 100 100 100");
        client.runCommand("setblock 100 99 100 minecraft:stone");
        FenneViaEntity near = (FenneViaEntity) TestClient.summon(client, "house_stalker", "~5 ~ ~");
        FenneViaEntity far = (FenneViaEntity) TestClient.summon(client, "house_stalker", "~12 ~ ~");
        // Without AI: a hunt would roll, on the player's id-seeded random, a wool chase that takes them away.
        near.method_5977(true);
        far.method_5977(true);
        // At twelve blocks this jumpscare is out of range and must leave the frame without the
        // image.
        far.playJumpscare();
        client.tick(1);
        assertFalse(client.runCommand("frame").contains(JUMPSCARE));
        near.playJumpscare();
        client.tick(1);
        assertTrue(client.runCommand("frame").contains(JUMPSCARE));
        client.runCommand("stop");
    }

    @Test
    void theBlackoutFadesInHoldsAndFadesOutWhileTaken() throws Exception {
        StandinClient client = TestClient.start();
        TestClient.effect(client, HSEffects.TAKEN.get(), 70);
        List<Integer> alphas = new ArrayList<>();
        for (int i = 0; i < 72; i++) {
            client.tick(1);
            String frame = client.runCommand("frame");
            int at = frame.indexOf("hud fill 0 0 to 1920 1080 colour ");
            // The prefix is 33 characters long, so the two hex digits after it are parsed as the
            // alpha; a tick with no fill line counts as 0.
            alphas.add(at < 0 ? 0 : Integer.parseInt(frame.substring(at + 33, at + 35), 16));
        }
        // Alpha 21 after the first tick shows the fade starting low; by tick 31 the screen is
        // fully black.
        assertEquals(21, alphas.get(0));
        assertEquals(255, alphas.get(30));
        // Around tick 61 the fill is fading and falling, and after 72 ticks the 70-tick effect is
        // over and nothing is drawn.
        assertTrue(alphas.get(60) < 255 && alphas.get(60) > alphas.get(65));
        assertEquals(0, alphas.get(71));
        client.runCommand("stop");
    }
}
