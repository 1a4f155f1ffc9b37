package com.fennevia.boss;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.entity.StalkerBossEntity;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.platform.Persist;
import com.fennevia.player.TheCycle;
import com.fennevia.reg.HSEffects;
import com.fennevia.reg.HSEntities;
import com.fennevia.reg.HSSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_2902;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * The reckoning — the cycle's boss fight.
 *
 * <p>It fires once per player, on a morning on or after day {@code bossOnDay}: a
 * {@link StalkerBossEntity} is spawned {@code bossSpawnBlocks} away, a boss bar and a title card
 * appear, and the fight runs until the boss dies or can no longer be found.</p>
 *
 * <p>The boss is a one-per-player mob rather than a shared world boss, so this class drives it
 * every server tick itself. {@link #tick} is cheap when nothing is running: a boolean check
 * against persisted data, and a trigger check every 40 ticks.</p>
 *
 * <p>State is per player, in the {@code PlayerPersisted} tag:</p>
 * <ul>
 *   <li>{@code fennevia:boss_fired} — the reckoning happened, it cannot happen again;</li>
 *   <li>{@code fennevia:boss_active} — a boss is alive and fighting {@code <this player>};</li>
 *   <li>{@code fennevia:boss_uuid}  — that boss, so repeated ticks find the same one.</li>
 *   <li>{@code fennevia:boss_phase} — the phase already entered (edge-triggers the events).</li>
 * </ul>
 *
 * <h3>Phases (by boss health fraction)</h3>
 * <ul>
 *   <li><b>1</b> — above {@code bossPhase2At}. The boss walks to the player and fights in melee.</li>
 *   <li><b>2</b> — above {@code bossPhase3At}. It roars, stops being staggerable, breaks blocks
 *       around itself, blinks behind the player every {@code bossBlinkSeconds}, and adds ranged
 *       attacks (a shockwave ring, an explosion on the player, a line of flame).</li>
 *   <li><b>3</b> — below {@code bossPhase3At}. It grows by {@code bossFinalGrowth}, breaks more
 *       blocks in a wider radius, attacks more often, adds an ice attack, and keeps an extra effect
 *       on the player.</li>
 * </ul>
 *
 * <p>Phase cues are both halves: a boss-bar colour and text change, a jumpscare sound and a title
 * card. The music is the boss's own theme — {@link Music} replays {@link HSSounds#NEAR} at
 * intervals for the fight's duration.</p>
 */
public final class TheReckoning {

    private TheReckoning() {}

    private static final String TAG_FIRED = "fennevia:boss_fired";
    private static final String TAG_ACTIVE = "fennevia:boss_active";
    private static final String TAG_BOSS = "fennevia:boss_uuid";
    private static final String TAG_PHASE = "fennevia:boss_phase";

    /**
     * Boss bars live only in this in-memory map, keyed by player UUID, while the flags live in
     * persisted data, so a running flag can outlast its bar.
     */
    private static final Map<UUID, class_3213> BARS = new HashMap<>();

    /** Does {@code player} currently face the boss? */
    public static boolean running(class_3222 player) {
        return data(player).method_10577(TAG_ACTIVE);
    }

    /** Has this player already fired their one reckoning? */
    public static boolean fired(class_3222 player) {
        return data(player).method_10577(TAG_FIRED);
    }

    /**
     * Called every server tick: drives every running fight and, every 40 ticks, checks whether a
     * fight should start for the other players.
     */
    public static void tick(MinecraftServer server) {
        // Iterates a snapshot, so a change to the server's player list during this pass does not
        // disturb the loop.
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            if (running(player)) {
                follow(player);
            } else if (server.method_3780() % 40 == 0) {
                // A dawn check every two seconds is plenty and keeps the common case near-free.
                maybeTrigger(player);
            }
        }
    }

    // ------------------------------------------------------------------ ignition

    private static void maybeTrigger(class_3222 player) {
        if (!HSConfig.SERVER.bossEnabled.get()) return;
        // Players who have won or been banished get no boss.
        if (TheCycle.hasWon(player) || TheCycle.isBanished(player)) return;
        if (fired(player)) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;
        // One is added so days count from 1; with bossOnDay 5 the trigger opens once dayCount
        // reaches 4.
        long day = EscalationManager.dayCount(level) + 1;
        if (day < HSConfig.SERVER.bossOnDay.get()) return;
        if (!isMorning(level)) return;
        begin(player);
    }

    /** Is {@code level}'s clock in the first 5000 ticks (sunrise → mid-morning) of the day? */
    public static boolean isMorning(class_3218 level) {
        // Only the time within the current 24000-tick day counts: a clock of 29000 gives 5000,
        // which is not morning. A negative remainder fails the lower bound.
        long time = level.method_8503().method_30002().method_8532() % 24000L;
        return time >= 0 && time < 5000;
    }

    /** Starts the reckoning for {@code player}: spawn, boss bar, sound and title card. */
    public static void begin(class_3222 player) {
        // Guarding on running stops a second call from spawning a second boss. TAG_FIRED is not
        // checked here; only maybeTrigger checks it.
        if (!HSConfig.SERVER.bossEnabled.get() || running(player)) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;
        StalkerBossEntity boss = spawn(level, player);
        // A failed spawn sets no flags, so the next 40-tick check tries again.
        if (boss == null) return;

        class_2487 data = data(player);
        data.method_10556(TAG_ACTIVE, true);
        // Fired is set at the start rather than at the end, so a fight that ends with the boss
        // lost still uses up the one reckoning.
        data.method_10556(TAG_FIRED, true);
        // Recording phase 1 makes the first drop into phase 2 a change that follow can detect.
        data.method_10569(TAG_PHASE, 1);
        data.method_25927(TAG_BOSS, boss.method_5667());

        class_3213 bar = new class_3213(class_2561.method_43470("It is not leaving this time")
                .method_27692(class_124.field_1079), class_1259.class_1260.field_5784,
                class_1259.class_1261.field_5795);
        bar.method_5408(1.0F);
        bar.method_14088(player);
        BARS.put(player.method_5667(), bar);

        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                HSSounds.COUNTDOWN.get(), class_3419.field_15251, 1.0F, 0.55F);
        player.field_13987.method_14364(new class_5904(class_2561.method_43470("IT STOPPED RUNNING")
                .method_27695(class_124.field_1079, class_124.field_1067)));
        player.field_13987.method_14364(new class_5905(10, 60, 20));

        FenneVia.LOG.debug("The reckoning began for {}", player.method_7334().getName());
    }

    // ------------------------------------------------------------------ follow / phases

    private static void follow(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 level)) return;
        class_2487 data = data(player);
        StalkerBossEntity boss = bossOf(level, data);
        if (boss == null || boss.method_31481() || !boss.method_5805()) {
            // It was killed, or can no longer be found. The fight ends either way.
            end(player, boss != null && boss.method_6032() <= 0.0F);
            return;
        }
        // keep the boss's chunk loaded
        level.method_8497(boss.method_24515().method_10263() >> 4, boss.method_24515().method_10260() >> 4);
        if (boss.method_5968() != player) boss.method_5980(player);
        // Hunt the player every tick, whether or not it can see them.
        drive(boss, player);
        // A hit in drive can kill the player, and the death ends the fight.
        if (!running(player)) return;
        Music.keepPlaying(player);

        class_3213 bar = BARS.get(player.method_5667());
        // A relog or a restart leaves the fight without its bar: a new one starts at phase 1's look,
        // and the stored phase goes back to 1 so the current phase is entered again below.
        if (bar == null) {
            bar = new class_3213(class_2561.method_43470("It is not leaving this time")
                    .method_27692(class_124.field_1079), class_1259.class_1260.field_5784,
                    class_1259.class_1261.field_5795);
            BARS.put(player.method_5667(), bar);
            data.method_10569(TAG_PHASE, 1);
        }
        // Clamped so a health value above the maximum, or below zero, cannot push the bar outside
        // 0 to 1.
        bar.method_5408(class_3532.method_15363(boss.method_6032() / boss.method_6063(), 0.0F, 1.0F));
        bar.method_14088(player); // re-adding a player already on the bar is a no-op

        // The phase is recomputed from health every tick and compared for inequality. Healing back
        // above a threshold lowers the stored phase, and dropping again replays the transition.
        // Going from 1 straight to 3 in one tick runs only the phase 3 transition.
        int phase = phaseOf(boss.method_6032() / boss.method_6063());
        int entered = data.method_10550(TAG_PHASE);
        if (phase != entered) {
            data.method_10569(TAG_PHASE, phase);
            enterPhase(level, player, boss, bar, phase);
        }
        runPhase(level, player, boss, phase);
    }

    /**
     * Walks the boss towards {@code target} and hits it once in reach. Does nothing while the boss
     * is stunned or roaring.
     */
    public static void drive(StalkerBossEntity boss, class_1309 target) {
        if (boss.isStunned() || boss.isRoaring()) return; // stunned or roaring: it stays planted
        // Reach is the boss's width plus two blocks, so a larger boss swings from further away.
        double reach = boss.method_17681() + 2.0D;
        double distance = boss.method_5739(target);
        if (distance > reach) {
            if (boss.method_5942().method_6357()) {
                boss.method_5942().method_6335(target, 1.0D); // only start a new path once the last one is done
            }
            boss.method_5988().method_6226(target, 30.0F, 30.0F);
        } else {
            boss.method_5942().method_6340();
            boss.method_5988().method_6226(target, 30.0F, 30.0F);
            // Close quarters: swing and hit whenever the attack cooldown has run out.
            if (boss.getAttackCooldown() <= 0) {
                boss.method_6104(class_1268.field_5808);
                boss.method_6121(target);
                boss.startAttackCooldown();
            }
        }
    }

    /** 1 → above {@code bossPhase2At}, 2 → above {@code bossPhase3At}, 3 → at or below it. */
    public static int phaseOf(float healthFraction) {
        // Both tests are strict. With thresholds 0.66 and 0.33, a fraction of exactly 0.66 is
        // phase 2 and exactly 0.33 is phase 3. If bossPhase3At is at or above bossPhase2At, phase
        // 2 is never returned.
        if (healthFraction > (float) HSConfig.SERVER.bossPhase2At.get().doubleValue()) return 1;
        if (healthFraction > (float) HSConfig.SERVER.bossPhase3At.get().doubleValue()) return 2;
        return 3;
    }

    /** The one-shot transition events for {@code phase} (never phase 1, which is the opening). */
    private static void enterPhase(class_3218 level, class_3222 player, StalkerBossEntity boss,
                                    class_3213 bar, int phase) {
        // Phase 1 is only reached here when health rises back above bossPhase2At. The stored phase
        // is lowered, but nothing is replayed.
        if (phase <= 1) return;
        // While the roar lasts, drive leaves the boss planted and runPhase does nothing, so the
        // transition is a real pause in the fight.
        boss.roar(40); // the transition beat
        level.method_43128(null, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                HSSounds.JUMPSCARE.get(), class_3419.field_15251, 1.2F, phase == 2 ? 0.7F : 0.45F);
        // Set false on every transition and never set back to true in this class, so healing into
        // phase 1 does not restore staggering.
        boss.setStaggerable(false); // no longer staggerable from here on
        if (phase == 2) {
            bar.method_5416(class_1259.class_1260.field_5783);
            bar.method_5413(class_2561.method_43470("It stopped pretending to be in the room with you")
                    .method_27692(class_124.field_1064));
            title(player, "IT IS BEHIND YOU", class_124.field_1064);
        } else {
            bar.method_5416(class_1259.class_1260.field_5786);
            bar.method_5413(class_2561.method_43470("There is nowhere left for this to happen")
                    .method_27692(class_124.field_1068));
            title(player, "NO MORE HOUSE", class_124.field_1068);
            // The final form is visibly bigger: its scale grows by bossFinalGrowth.
            boss.setRenderScale((float) HSConfig.SERVER.bossScale.get().doubleValue()
                    * (float) HSConfig.SERVER.bossFinalGrowth.get().doubleValue());
        }
        FenneVia.LOG.debug("Boss entered phase {} for {}", phase, player.method_7334().getName());
    }

    /**
     * Phase action, checked every tick — but never in phase 1 or during a roar: witnessing, block
     * breaking, blinking and attacking all wait for it.
     */
    private static void runPhase(class_3218 level, class_3222 player, StalkerBossEntity boss, int phase) {
        if (phase <= 1 || boss.isRoaring()) return;
        long time = level.method_8510();
        // Reapplied every tick with a 40 duration, so it never runs out during phases 2 and 3 and
        // lapses shortly after.
        player.method_6092(new class_1293(HSEffects.WITNESSED.get(), 40, 0, false, false, false));
        // Every 8 ticks: phase 2 makes 3 attempts within radius 3, phase 3 makes 8 attempts within
        // radius 5.
        if (time % 8 == 0) {
            breakAround(level, boss, phase == 2 ? 3 : 8, phase == 2 ? 3 : 5);
        }
        // Seconds become ticks: 5 gives 100. A value of 0 or less turns blinking off, and the
        // check below also avoids a modulo by zero.
        int blinkEvery = HSConfig.SERVER.bossBlinkSeconds.get() * 20;
        // Timed against game time rather than phase entry, so the first blink can come sooner than
        // bossBlinkSeconds after phase 2 begins.
        if (phase >= 2 && blinkEvery > 0 && time % blinkEvery == 0 && !boss.isStunned()) {
            blinkBehind(level, player, boss);
        }
        attack(level, player, boss, phase, time);
        // The final form keeps an extra effect on the player.
        if (phase >= 3 && time % 60 == 0) {
            player.method_6092(new class_1293(class_1294.field_38092, 100, 0, false, false));
        }
    }

    /** The boss eats its surroundings: random attempts within {@code radius} of it. */
    private static void breakAround(class_3218 level, StalkerBossEntity boss, int attempts, int radius) {
        class_2338 origin = boss.method_24515();
        for (int i = 0; i < attempts; i++) {
            // X and Z offsets span -radius to radius (radius 3: nextInt(7) - 3 gives -3 to 3). Y
            // spans -1 to 2 around the boss's block.
            class_2338 target = origin.method_10069(
                    level.field_9229.method_43048(radius * 2 + 1) - radius,
                    level.field_9229.method_43048(4) - 1,
                    level.field_9229.method_43048(radius * 2 + 1) - radius);
            if (!level.method_8477(target)) continue;
            class_2680 state = level.method_8320(target);
            if (state.method_26215() || state.method_26214(level, target) < 0.0F) continue; // bedrock etc.
            level.method_22352(target, false);
            // Attempts bounds the tries, not the breaks: a larger count raises the chance of one
            // break per call, never the number.
            break; // one break per attempt batch keeps the destruction legible, not obliterating
        }
    }

    /** The boss's theme: re-schedules {@link HSSounds#NEAR} at its intervals while it hunts the player. */
    public static final class Music {
        private Music() {}
        /**
         * Holds, per player UUID, the game time at which the theme may next be played.
         */
        private static final java.util.Map<UUID, Long> NEXT = new java.util.HashMap<>();
        /** Replay interval: 28 seconds. */
        private static final int LENGTH_TICKS = 28 * 20;
        static void keepPlaying(class_3222 player) {
            if (!(player.method_37908() instanceof class_3218 level)) return;
            long now = level.method_8510();
            Long next = NEXT.get(player.method_5667());
            // A player with no entry hears the theme at once; after that it replays every
            // LENGTH_TICKS.
            if (next != null && now < next) return;
            NEXT.put(player.method_5667(), now + LENGTH_TICKS);
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    HSSounds.NEAR.get(), class_3419.field_15251, 1.0F, 0.85F);
        }
        /** Stops the boss theme for {@code player}. */
        static void stop(class_3222 player) {
            // The stop packet is sent only when an entry existed, so stopping twice sends it once.
            if (NEXT.remove(player.method_5667()) == null) return; // nothing was playing
            player.field_13987.method_14364(new class_2770(FenneVia.id("near"), class_3419.field_15251));
        }
        /** Forget the loop timestamp for {@code player}. */
        public static void forget(class_3222 player) {
            // Unlike stop, this sends nothing, so a theme already playing runs on.
            NEXT.remove(player.method_5667());
        }
    }

    // ------------------------------------------------------------------ the boss's attacks

    /**
     * The boss's attacks and their timing — on its own beat, separate from the melee cooldown.
     * Phase 2 picks between the shockwave, the blast and the fire line; phase 3 adds ice and a
     * faster beat.
     */
    private static void attack(class_3218 level, class_3222 player, StalkerBossEntity boss, int phase, long time) {
        // The beat counts game ticks, so every running boss attacks on the same ticks: every 50 in
        // phase 2 and every 34 in phase 3.
        int beat = switch (phase) { case 1 -> 70; case 2 -> 50; default -> 34; };
        if (time % beat != 0) return;
        // Phase 2 draws 0 to 2, so ice never comes up. Phase 3 draws 0 to 3, and 3 falls through
        // to ice.
        int options = phase == 1 ? 1 : (phase == 2 ? 3 : 4);
        switch (level.field_9229.method_43048(options)) {
            case 0 -> shockwave(level, player, boss, phase);
            case 1 -> blast(level, player, boss);
            case 2 -> fire(level, player, boss);
            default -> ice(level, player);
        }
    }

    /** A ring around the boss that hurts and throws back a player standing inside it. */
    private static void shockwave(class_3218 level, class_3222 player, StalkerBossEntity boss, int phase) {
        // Radius 8 in phase 2 and 10 in phase 3. Damage below is 5 and 6.
        double radius = 4.0 + phase * 2.0;
        for (int i = 0; i < 60; i++) {
            double angle = i * (Math.PI * 2 / 60);
            double x = boss.method_23317() + Math.cos(angle) * radius;
            double z = boss.method_23321() + Math.sin(angle) * radius;
            level.method_14199(class_2398.field_11227, x, boss.method_23318() + 0.3, z, 1, 0, 0, 0, 0);
            level.method_14199(class_2398.field_11237, x, boss.method_23318() + 0.1, z, 2, 0.2, 0.1, 0.2, 0.01);
        }
        level.method_43128(null, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                class_3417.field_15152, class_3419.field_15251, 1.2F, 0.5F);
        if (player.method_5739(boss) <= radius) {
            player.method_5643(level.method_48963().method_48812(boss), 3.0F + phase);
            var away = player.method_19538().method_1020(boss.method_19538()).method_1029().method_1021(1.1);
            player.method_5762(away.field_1352, 0.55, away.field_1350);
            player.field_6037 = true;
        }
    }

    /** A small explosion right where the player stands. */
    private static void blast(class_3218 level, class_3222 player, StalkerBossEntity boss) {
        level.method_8437(boss, player.method_23317(), player.method_23318(), player.method_23321(), 2.2F,
                class_1937.class_7867.field_40888);
        level.method_14199(class_2398.field_11221, player.method_23317(), player.method_23318() + 0.5,
                player.method_23321(), 1, 0, 0, 0, 0);
    }

    /** A line of flame from the boss towards the player; sets the player alight within ten blocks. */
    private static void fire(class_3218 level, class_3222 player, StalkerBossEntity boss) {
        // A step of 1.5 blocks over 6 points draws the flame 9 blocks out. The ignite check below
        // uses distance alone, not the line.
        class_243 step = player.method_19538().method_1020(boss.method_19538()).method_1029().method_1021(1.5);
        for (int i = 1; i <= 6; i++) {
            double x = boss.method_23317() + step.field_1352 * i;
            double z = boss.method_23321() + step.field_1350 * i;
            level.method_14199(class_2398.field_11240, x, boss.method_23318() + 0.4, z, 12, 0.4, 0.3, 0.4, 0.02);
        }
        level.method_43128(null, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                class_3417.field_15013, class_3419.field_15251, 1.4F, 0.6F);
        if (player.method_5739(boss) <= 10.0) player.method_5639(4);
    }

    /** Ice: freezes and slows the player. */
    private static void ice(class_3218 level, class_3222 player) {
        level.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.0,
                player.method_23321(), 60, 1.2, 1.2, 1.2, 0.05);
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15081, class_3419.field_15251, 1.0F, 0.6F);
        // Adds 160 to the current value, capped at 300: from 200 the result is 300, not 360.
        player.method_32317(Math.min(player.method_32312() + 160, 300));
        player.method_6092(new class_1293(class_1294.field_5909, 80, 1, false, true));
    }

    /**
     * Teleports the boss to a clear spot 3.5 blocks behind the player, facing them. Skipped when
     * the boss would not fit there.
     */
    private static void blinkBehind(class_3218 level, class_3222 player, StalkerBossEntity boss) {
        double yaw = Math.toRadians(player.method_36454());
        // Offsetting by +sin(yaw) and -cos(yaw) points opposite the way the player faces. At yaw 0
        // (facing +Z) the spot is 3.5 blocks toward -Z.
        double behindX = player.method_23317() + Math.sin(yaw) * 3.5;
        double behindZ = player.method_23321() - Math.cos(yaw) * 3.5;
        // Height comes from the surface heightmap, not the player's Y, so under a roof or
        // underground the spot lands on the surface above.
        int y = level.method_8624(class_2902.class_2903.field_13203, class_3532.method_15357(behindX),
                class_3532.method_15357(behindZ));
        class_238 where = boss.method_18377(boss.method_18376()).method_30231(behindX, y, behindZ);
        if (!level.method_8587(boss, where)) return; // no room there this time
        level.method_14199(class_2398.field_11237, boss.method_23317(), boss.method_23318() + 1.0,
                boss.method_23321(), 20, 0.4, 0.8, 0.4, 0.02);
        // atan2 gives a math angle measured from +X; subtracting 90 turns it into yaw, so the boss
        // faces the player.
        float face = (float) Math.toDegrees(Math.atan2(player.method_23321() - behindZ,
                player.method_23317() - behindX)) - 90F;
        boss.method_5808(behindX, y, behindZ, face, 0.0F);
        boss.method_5847(face);
        level.method_14199(class_2398.field_11237, behindX, y + 1.0, behindZ, 20, 0.4, 0.8, 0.4, 0.02);
        level.method_43128(null, behindX, y, behindZ, class_3417.field_14879, class_3419.field_15251, 0.9F, 0.4F);
    }

    // ------------------------------------------------------------------ events

    private static void title(class_3222 player, String text, class_124 color) {
        player.field_13987.method_14364(new class_5904(
                class_2561.method_43470(text).method_27695(color, class_124.field_1067)));
        player.field_13987.method_14364(new class_5905(5, 40, 15));
    }

    /**
     * Ends a running fight: clears the active flag and the boss id, drops the boss bar, stops the
     * music and, if the boss was killed, shows a title card. No-op when nothing was running.
     */
    public static void end(class_3222 player, boolean killed) {
        class_2487 data = data(player);
        // Only TAG_ACTIVE and TAG_BOSS are cleared; TAG_FIRED stays true, so the reckoning cannot
        // restart.
        if (!data.method_10577(TAG_ACTIVE)) return; // nothing running
        data.method_10556(TAG_ACTIVE, false);
        data.method_10551(TAG_BOSS);
        class_3213 bar = BARS.remove(player.method_5667());
        if (bar != null) bar.method_14094();
        Music.stop(player);
        if (killed) {
            player.field_13987.method_14364(new class_5904(
                    class_2561.method_43470("It is gone").method_27695(class_124.field_1080, class_124.field_1067)));
            player.field_13987.method_14364(new class_5905(10, 70, 30));
        }
        FenneVia.LOG.debug("The reckoning ended for {} (killed={})", player.method_7334().getName(), killed);
    }

    // ------------------------------------------------------------------ helpers

    private static StalkerBossEntity spawn(class_3218 level, class_3222 player) {
        StalkerBossEntity boss = HSEntities.STALKER_BOSS.get().method_5883(level);
        if (boss == null) return null;
        boss.setRenderScale((float) HSConfig.SERVER.bossScale.get().doubleValue());
        int radius = HSConfig.SERVER.bossSpawnBlocks.get();
        // A random starting angle varies the side the boss appears on from one fight to the next.
        double base = level.field_9229.method_43058() * Math.PI * 2;
        class_243 spot = null;
        // Up to three rings, each a quarter of the distance closer, twelve spots per ring.
        for (int ring = 0; ring < 3 && spot == null; ring++) {
            // Three rings at the full, three-quarter and half distance: with 32 blocks that is 32,
            // 24 and 16.
            double r = radius - ring * (radius / 4.0);
            for (int k = 0; k < 12; k++) {
                // Twelve spots 30 degrees apart cover the whole circle.
                double angle = base + k * (Math.PI / 6);
                double x = player.method_23317() + Math.cos(angle) * r;
                double z = player.method_23321() + Math.sin(angle) * r;
                // The chunk is loaded first, so the height lookup and the collision check see real
                // blocks.
                level.method_8497(class_3532.method_15357(x) >> 4, class_3532.method_15357(z) >> 4);
                double y = level.method_8624(class_2902.class_2903.field_13203,
                        class_3532.method_15357(x), class_3532.method_15357(z));
                // Tries the surface height and up to two blocks above it before giving up on this
                // spot.
                for (int lift = 0; lift <= 2; lift++) {
                    var box = boss.method_18377(boss.method_18376()).method_30231(x, y + lift, z);
                    if (level.method_8587(boss, box)) {
                        spot = new class_243(x, y + lift, z);
                        break;
                    }
                }
                if (spot != null) break;
            }
        }
        if (spot == null) {
            // Every nearby spot is blocked (cave, roofed build): fall back to the player's position.
            spot = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
            FenneVia.LOG.warn("No clear spot for the boss near {}; placing it on the player",
                    player.method_7334().getName());
        }
        float yaw = (float) (Math.toDegrees(Math.atan2(player.method_23321() - spot.field_1350,
                player.method_23317() - spot.field_1352)) - 90.0);
        boss.method_5808(spot.field_1352, spot.field_1351, spot.field_1350, yaw, 0.0F);
        boss.method_5943(level, level.method_8404(boss.method_24515()), class_3730.field_16467, null, null);
        // Health is set to the maximum after initialisation, so the bar starts from a full boss.
        boss.method_6033(boss.method_6063());
        boss.method_5980(player);
        // Added to the level last, after position, health and target are set.
        level.method_8649(boss);
        return boss;
    }

    private static StalkerBossEntity bossOf(class_3218 level, class_2487 data) {
        if (!data.method_25928(TAG_BOSS)) return null;
        // The lookup covers only this player's current level, so a boss left in another level is
        // not found and the fight ends.
        return level.method_14190(data.method_25926(TAG_BOSS)) instanceof StalkerBossEntity boss ? boss : null;
    }

    /** Wipes every reckoning trace from the player's data and drops their boss bar. */
    public static void clear(class_1657 player) {
        class_2487 data = data(player);
        // Unlike end, this also removes TAG_FIRED and TAG_PHASE, so the reckoning can fire again.
        // The boss entity and the theme are left alone.
        data.method_10556(TAG_ACTIVE, false);
        data.method_10551(TAG_BOSS);
        data.method_10551(TAG_PHASE);
        data.method_10551(TAG_FIRED);
        class_3213 bar = BARS.remove(player.method_5667());
        if (bar != null) bar.method_14094();
    }

    public static void copy(class_1657 from, class_1657 to) {
        class_2487 src = data(from);
        class_2487 dst = data(to);
        // Copy each tag as-is, so its type survives the copy.
        for (String key : new String[] {TAG_FIRED, TAG_ACTIVE, TAG_BOSS, TAG_PHASE}) {
            // Only keys present on the source are written, so a key the destination already has
            // but the source lacks is left in place.
            if (src.method_10545(key)) dst.method_10566(key, src.method_10580(key).method_10707());
        }
    }

    /** Drops a player's boss bar. */
    public static void forget(class_3222 player) {
        // Drops only the bar; the persisted flags and the theme timer stay.
        class_3213 bar = BARS.remove(player.method_5667());
        if (bar != null) bar.method_14094();
    }

    private static class_2487 data(class_1657 player) {
        class_2487 root = Persist.of(player);
        // The compound is created when missing, so reads on a fresh player see the defaults: false
        // flags and phase 0.
        if (!root.method_10545("PlayerPersisted")) {
            root.method_10566("PlayerPersisted", new class_2487());
        }
        return root.method_10562("PlayerPersisted");
    }
}
