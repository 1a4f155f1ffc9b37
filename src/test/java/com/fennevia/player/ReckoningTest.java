/*
 * Drives the boss fight through Scene: starting it with the fennevia boss command, staggering it
 * through its parts, its phase changes, its death as a win, and what a player loses when the boss
 * kills them. Each test opens a Scene, builds the platform, starts the fight and then checks the
 * lines TestServer printed (bossbar, title, chat, disconnect) alongside the boss's own state. The
 * blastAlex helper sets off the boss's explosion at Alex, so a death by blast can be compared with
 * a death by a hit. Hearts taken and whether they are permanent are set through HSConfig before
 * the platform is built.
 */
package com.fennevia.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSConfig;
import com.fennevia.Scene;
import com.fennevia.TestServer;
import com.fennevia.boss.TheReckoning;
import com.fennevia.entity.StalkerBossEntity;
import com.fennevia.entity.StalkerBossPart;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ReckoningTest {

    /** Sets off the boss's blast on Alex as TheReckoning.blast does, the boss two blocks away; returns what was shown. */
    private static String blastAlex(Scene scene, StalkerBossEntity boss) {
        class_3222 alex = scene.alex();
        // The boss is put two blocks along x from Alex, so it is the blast's source and is close
        // to him.
        boss.method_5808(alex.method_23317() + 2, alex.method_23318(), alex.method_23321(), 0.0F, 0.0F);
        // Discards what was printed so far, so the returned text holds only the blast's output.
        TestServer.printed();
        scene.level().method_8437(boss, alex.method_23317(), alex.method_23318(), alex.method_23321(), 2.2F,
                class_1937.class_7867.field_40888);
        return TestServer.printed();
    }

    @Test
    void theBossStaggersRoarsThroughItsPhasesAndItsDeathIsAWin() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.platform();
            scene.run("tp 400.5 151 400.5");
            String shown = scene.run("fennevia boss");
            assertTrue(shown.contains("[Alex] bossbar add \"It is not leaving this time (dark_red)\" 1.00 red"), shown);
            assertTrue(shown.contains("[Alex] title IT STOPPED RUNNING (dark_red bold)"), shown);
            StalkerBossEntity boss = scene.all(StalkerBossEntity.class).get(0);
            scene.tick(5);
            List<StalkerBossPart> parts = scene.all(StalkerBossPart.class);
            assertEquals(4, parts.size());
            // Each of the four parts must share the boss's z to within 1.0E-6.
            for (StalkerBossPart part : parts) assertEquals(boss.method_23321(), part.method_23321(), 1.0E-6);

            String part = String.valueOf(parts.get(1).method_5628());
            // A hit of 19 on a part is reported as to no effect and leaves health at 240. A later
            // hit of 1 stuns the boss, so the stun is not decided by the size of one hit alone.
            assertTrue(scene.run("attack " + part + " 19").contains("to no effect"));
            assertEquals(240.0f, boss.method_6032());
            scene.run("attack " + part + " 1");
            assertTrue(boss.isStunned());
            scene.tick(11);
            // After the stun and 11 ticks, a hit of 90 on the same part takes health from 240 to
            // 150.
            scene.run("attack " + part + " 90");
            assertEquals(150.0f, boss.method_6032());

            // At 150 the next tick moves the fight into its second phase: the bar turns purple and
            // is renamed, a new title shows, and the boss roars and can no longer be staggered.
            shown = scene.tick(1);
            assertTrue(shown.contains("[Alex] bossbar color \"It is not leaving this time (dark_red)\" purple"), shown);
            assertTrue(shown.contains("[Alex] bossbar name \"It stopped pretending to be in the room with you (dark_purple)\""), shown);
            assertTrue(shown.contains("[Alex] title IT IS BEHIND YOU (dark_purple bold)"), shown);
            assertTrue(boss.isRoaring() && !boss.isStaggerable());
            shown = scene.tick(160);
            assertTrue(shown.contains("[Alex] effect fennevia:witnessed"), shown);
            // Health set to 60 brings the final phase on the next tick. The expected renderScale
            // is bossScale times bossFinalGrowth.
            boss.method_6033(60.0f);
            shown = scene.tick(1);
            assertTrue(shown.contains("[Alex] title NO MORE HOUSE (white bold)"), shown);
            assertEquals((float) (HSConfig.SERVER.bossScale.get() * HSConfig.SERVER.bossFinalGrowth.get()), boss.renderScale(), 1.0E-4f);

            // Killing the boss ends the fight as a win: a chat line, a title, and the bar removed.
            shown = scene.run("kill " + boss.method_5628());
            assertTrue(shown.contains("[Alex] chat It is over. (gray bold)"), shown);
            assertTrue(shown.contains("[Alex] title It is gone (gray bold)"), shown);
            assertTrue(shown.contains("[Alex] bossbar remove"), shown);
        }
    }

    @Test
    void killedByTheBossBlastAPlayerLosesAsByItsHit() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.platform();
            scene.run("fennevia boss");
            StalkerBossEntity boss = scene.all(StalkerBossEntity.class).get(0);
            // A death by the blast must end like a death by a hit: the start-again chat,
            // TheReckoning no longer running for Alex, and the boss not left stunned.
            String shown = blastAlex(scene, boss);
            assertTrue(shown.contains("[Alex] chat It starts again."), shown);
            assertFalse(TheReckoning.running(scene.alex()));
            assertFalse(boss.isStunned());
        }
    }

    @Test
    void killedByTheBossAPlayerLosesAHeartAndStartsAgainUntilTheLastBanishesThem() throws Exception {
        try (Scene scene = Scene.start()) {
            // With maxHeartsTaken at 2, the first loss leaves one heart and the second banishes
            // Alex.
            scene.set(HSConfig.SERVER.maxHeartsTaken, 2);
            scene.platform();
            scene.run("tp 400.5 151 400.5");
            scene.run("fennevia boss");
            // Alex does nothing for 400 ticks, and the boss kills him within them.
            String shown = scene.tick(400);
            assertTrue(shown.contains("[Alex] chat It starts again. 1 left. (dark_red bold)"), shown);
            // After one heart is taken the value read is 18, against 20 in the test where hearts
            // are not permanent.
            assertEquals(18.0f, scene.alex().method_6063());
            // fired is false again after the loss, so the fight can be started a second time
            // below.
            assertFalse(TheReckoning.fired(scene.alex()));

            scene.run("tp 400.5 151 400.5");
            scene.run("fennevia boss");
            shown = scene.tick(400);
            // On the last loss the output begins with the near sound and ends in a disconnect.
            // Rejoining gets the same message and leaves no Alex in the scene.
            assertTrue(shown.startsWith("[Alex] sound fennevia:near"), shown);
            assertTrue(shown.contains("[Alex] disconnect It took the last one."), shown);
            assertTrue(scene.run("join Alex").contains("[Alex] disconnect It took the last one."));
            assertNull(scene.alex());
        }
    }

    @Test
    void aFightResumedAfterARelogGetsItsBarBackAndMovesThroughItsPhases() throws Exception {
        try (Scene scene = Scene.start()) {
            scene.platform();
            scene.run("fennevia boss");
            StalkerBossEntity boss = scene.all(StalkerBossEntity.class).get(0);
            // Health 150 and one tick put the fight into its second phase before Alex leaves.
            boss.method_6033(150.0f);
            scene.tick(1);
            scene.run("leave Alex");
            // Output from the join and the next tick is joined, since the bar can be re-added on
            // join and renamed on the following tick.
            String shown = scene.run("join Alex") + scene.tick(1);
            assertTrue(shown.contains("[Alex] bossbar add \"It is not leaving this time (dark_red)\""), shown);
            assertTrue(shown.contains("[Alex] bossbar name \"It stopped pretending to be in the room with you (dark_purple)\""), shown);
            boss.method_6033(60.0f);
            shown = scene.tick(1);
            assertTrue(shown.contains("[Alex] title NO MORE HOUSE (white bold)"), shown);
        }
    }

    @Test
    void withHeartsNotPermanentALossStartsOverAndTakesNoHeart() throws Exception {
        try (Scene scene = Scene.start()) {
            // Turns hearts off as permanent before the platform is built, so this fight runs under
            // that setting from the start.
            scene.set(HSConfig.SERVER.heartsArePermanent, false);
            scene.platform();
            scene.run("fennevia boss");
            String shown = blastAlex(scene, scene.all(StalkerBossEntity.class).get(0));
            // The countdown still shows 8 left, but no disconnect follows, and after 25 ticks the
            // value read is back at 20.
            assertTrue(shown.contains("[Alex] chat It starts again. 8 left."), shown);
            assertFalse(shown.contains("disconnect"), shown);
            scene.tick(25);
            assertEquals(20.0f, scene.alex().method_6063());
        }
    }
}
