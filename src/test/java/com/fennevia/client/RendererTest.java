package com.fennevia.client;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.client.anim.StalkerAnimations;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.WatcherEntity;

import java.util.List;

import net.minecraft.class_7184;
import net.minecraft.client.standin.StandinClient;

import org.junit.jupiter.api.Test;

/**
 * Checks the stalker, watcher and boss renderers from the frame dump. One test steps a stalker
 * through motion, terrain, jumpscare, stun, sleep and wake states and asserts which animation the
 * renderer samples first each time. Another checks the vertex counts, textures, render types and
 * vertical extents for scaled entities, and that boss parts are not drawn. A third ticks a
 * manifest through its gather phase and expects the walk animation.
 */
class RendererTest {

    @Test
    void aStalkerIsDrawnFromTheMeshWithTheAnimationItsStatePicks() throws Exception {
        StandinClient client = TestClient.start();
        client.runCommand("tp 100 100 100");
        FenneViaEntity stalker = (FenneViaEntity) TestClient.summon(client, "house_stalker", "103 100 100");
        stalker.method_5977(true);
        stalker.method_5875(true);
        client.tick(1);
        // The stalker mesh is drawn as 96 vertices with the stalker_model texture.
        assertTrue(client.runCommand("frame").contains("96 vertices of fennevia:textures/entity/stalker_model.png"));
        picks(client, stalker, StalkerAnimations.idle);
        // A motion of 0.05 picks walk and 0.3 picks chase, so the state's speed cut-off lies
        // between them; the motion is then zeroed.
        stalker.method_18800(0.05, 0, 0);
        picks(client, stalker, StalkerAnimations.walk);
        stalker.method_18800(0.3, 0, 0);
        picks(client, stalker, StalkerAnimations.chase);
        stalker.method_18800(0, 0, 0);

        String x = String.valueOf(stalker.method_24515().method_10263());
        // Stone at y 103 over the stalker's column lowers the headroom; after five ticks the state
        // picks crawl2.
        client.runCommand("setblock " + x + " 103 100 minecraft:stone");
        client.tick(5);
        picks(client, stalker, StalkerAnimations.crawl2);
        // Water, then a ladder, in the stalker's own block pick swim and climb; air puts the block
        // back.
        client.runCommand("setblock " + x + " 100 100 minecraft:water");
        picks(client, stalker, StalkerAnimations.swim);
        client.runCommand("setblock " + x + " 100 100 minecraft:ladder");
        picks(client, stalker, StalkerAnimations.climb);
        client.runCommand("setblock " + x + " 100 100 minecraft:air");

        stalker.playJumpscare();
        picks(client, stalker, StalkerAnimations.jumpscare);
        // Seven attacks stun it, and the expected stun clip is taken from the list by the index
        // the entity reports.
        for (int i = 0; i < 7; i++) client.runCommand("attack " + stalker.method_5628());
        picks(client, stalker, List.of(StalkerAnimations.Stun1, StalkerAnimations.Stun2, StalkerAnimations.Stun3,
                StalkerAnimations.Stun4).get(stalker.stunVariant()));
        stalker.fallAsleep();
        picks(client, stalker, StalkerAnimations.sleeping);
        // Waking needs the player, looked up by name on the server side.
        stalker.wakeUp(client.server().method_3760().byName("Player"));
        picks(client, stalker, StalkerAnimations.wakeup);
        client.runCommand("stop");
    }

    @Test
    void theWatcherIsStretchedWithItsEyesTheManifestationScaledAndBossPartsNotDrawn() throws Exception {
        StandinClient client = TestClient.start();
        client.runCommand("tp 100 100 100");
        WatcherEntity watcher = (WatcherEntity) TestClient.summon(client, "watcher", "106 100 100");
        watcher.method_5875(true);
        watcher.setHeightScale(1.5F);
        FenneViaEntity giant = (FenneViaEntity) TestClient.summon(client, "manifestation", "94 100 100");
        giant.method_5875(true);
        giant.setRenderScale(2.0F);
        TestClient.summon(client, "stalker_boss", "100 100 106");
        client.tick(1);
        String frame = client.runCommand("frame");
        // With height scale 1.5 the body and eyes layers both span y 100 to 103, and each is drawn
        // as 144 vertices with its own render type.
        assertTrue(frame.contains("(WatcherRenderer): 144 vertices of fennevia:textures/entity/watcher.png (entity_cutout_no_cull), "
                + "y 100.00 to 103.00, 144 vertices of fennevia:textures/entity/watcher_eyes.png (eyes), y 100.00 to 103.00"), frame);
        // With render scale 2 the manifestation reaches y 110; the match stops at 110.0, so any
        // further digit still passes.
        assertTrue(frame.contains("fennevia:manifestation (StalkerRenderer): 96 vertices of fennevia:textures/entity/stalker_model.png "
                + "(entity_cutout_no_cull), y 100.00 to 110.0"), frame);
        assertTrue(frame.contains("fennevia:stalker_boss (StalkerRenderer): 96 vertices"), frame);
        // Boss parts have a renderer that reports them as not drawn, while the boss itself uses
        // the stalker mesh.
        assertTrue(frame.contains("fennevia:stalker_boss_part (InvisibleRenderer): not drawn"), frame);
        client.runCommand("stop");
    }

    @Test
    void aWalkingManifestationIsDrawnWalking() throws Exception {
        StandinClient client = TestClient.start();
        client.runCommand("fennevia manifest");
        FenneViaEntity giant = client.server().method_30002().entities().stream().filter(FenneViaEntity.class::isInstance)
                .map(FenneViaEntity.class::cast).filter(FenneViaEntity::isGiant).findFirst().orElseThrow();
        // Ten ticks past the configured gather time, the giant should be moving and sampled with
        // walk.
        client.tick(HSConfig.SERVER.manifestGatherTicks.get() + 10);
        assertSame(StalkerAnimations.walk, client.lastFrame().animations(giant.method_5628()).get(0), client.runCommand("frame"));
        client.runCommand("stop");
    }

    /** One tick on, the renderer samples that animation first (a fading one may follow). */
    private static void picks(StandinClient client, FenneViaEntity stalker, class_7184 expected) {
        // Each check ticks once first, so the frame reflects the state set just before the call.
        client.tick(1);
        List<class_7184> sampled = client.lastFrame().animations(stalker.method_5628());
        // Only the first sampled clip is compared; the frame text is the failure message.
        assertSame(expected, sampled.get(0), client.runCommand("frame"));
    }
}
