package com.fennevia.approach;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.StalkerDirector;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.owner.PlacedBlocks;
import com.fennevia.platform.Persist;
import com.fennevia.player.TheCycle;
import com.fennevia.reg.HSEffects;
import com.fennevia.reg.HSEntities;
import com.fennevia.reg.HSSounds;
import com.fennevia.room.RoomManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * THE APPROACH: once the configured day is reached, at night in the
 * overworld, a countdown starts during which the stalker closes in on the
 * player, shown as a distance on the action bar. Blocks around the player
 * break and cosmetic lightning strikes nearby while it runs.
 *
 * When the countdown runs out the stalker spawns near the player and hunts
 * them; from then on its real distance is shown and a track plays while it
 * is close.
 *
 * Progress is stored in the player's persisted data as the game time the
 * walk ends at, and fires at most once until cleared.
 */
public final class TheApproach {

    private static final String TAG_UNTIL = "fennevia:approach_until";
    private static final String TAG_TOTAL = "fennevia:approach_total";
    private static final String TAG_DONE = "fennevia:approach_done";
    private static final String TAG_FIRED = "fennevia:approach_fired";

    private TheApproach() {
    }

    // ------------------------------------------------------------------
    // queries

    /** True once it has arrived, until the approach is finished. */
    public static boolean arrived(class_3222 player) {
        return data(player).method_10577(TAG_DONE);
    }

    /** True while it is walking toward the player. */
    public static boolean walking(class_3222 player) {
        return data(player).method_10545(TAG_UNTIL);
    }

    // ------------------------------------------------------------------
    // the start

    /** Begin the walk: weather, the warning sound and the message. */
    public static void begin(class_3222 player) {
        // These checks come before the level check, so a disabled or running approach is left
        // untouched.
        if (!HSConfig.SERVER.approachEnabled.get() || walking(player) || arrived(player)) {
            return;
        }
        if (!(player.method_37908() instanceof class_3218 level)) {
            return;
        }
        int ticks = HSConfig.SERVER.approachTicks.get();
        class_2487 tag = data(player);
        // The end time is stored as an absolute level time, so the countdown keeps running while
        // the player is offline. Fired is set here and cleared only by clear, so finish alone
        // never lets the approach trigger again.
        tag.method_10544(TAG_UNTIL, level.method_8510() + ticks);
        tag.method_10569(TAG_TOTAL, ticks);
        tag.method_10556(TAG_FIRED, true);

        stageTheWeather(level, player);

        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                HSSounds.COUNTDOWN.get(), class_3419.field_15251, 1.0f, 1.0f);
        player.method_43496(class_2561.method_43470("It has started walking.")
                .method_27695(class_124.field_1079, class_124.field_1067));
        FenneVia.LOG.debug("The approach has begun for {}", player.method_7334().getName());
    }

    /** Set the time to night and start a thunderstorm, and give an item if the off hand is empty. */
    private static void stageTheWeather(class_3218 level, class_3222 player) {
        // hold the storm a little past the end of the walk
        long day = level.method_8532() / 24000L;
        // Dividing and multiplying back keeps the current day number and only moves the time
        // within it. For example, time 30500 gives day 1 and a new time of 42000.
        level.method_29199(day * 24000L + 18000L);
        // The 2400 ticks are two minutes at 20 ticks per second.
        level.method_27910(0, HSConfig.SERVER.approachTicks.get() + 2400, true, true);

        if (player.method_6079().method_7960()) {
            player.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8810));
        }
    }

    // ------------------------------------------------------------------
    // the long clock

    /** Server tick: triggers the approach and drives it for every player. */
    public static void tick(MinecraftServer server) {
        // The loop runs over a snapshot so the live player list can change while it runs.
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            boolean walking = walking(player);
            if (!walking && !arrived(player)) {
                // Idle players are checked only every 40 server ticks. Walking or arrived players
                // never reach maybeTrigger.
                if (server.method_3780() % 40 == 0) {
                    maybeTrigger(player);
                }
                continue;
            }
            markHunted(player);
            if (!(player.method_37908() instanceof class_3218 level)) {
                continue;
            }
            long now = level.method_8510();
            if (now % 6L == 0L) {
                // Every 6 ticks it makes 6 tries while walking and 14 after arrival, but at most
                // one block breaks per call.
                breakSomethingNear(level, player, walking ? 6 : 14);
            }
            if (now % 45L == 0L) {
                flash(level, player);
            }
            if (walking) {
                tickWalk(player);
            } else {
                tickNear(player);
            }
        }
    }

    /** The countdown: shows the shrinking distance, and arrives when it runs out. */
    private static void tickWalk(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 level)) {
            return;
        }
        class_2487 tag = data(player);
        long until = tag.method_10537(TAG_UNTIL);
        // The floor of 1 keeps the division below defined when the total tag is missing or zero,
        // as after skipToArrival without a successful begin.
        int total = Math.max(1, tag.method_10550(TAG_TOTAL));
        long remaining = until - level.method_8510();
        int start = HSConfig.SERVER.approachStartBlocks.get();
        int arriveBlocks = HSConfig.SERVER.approachArriveBlocks.get();

        // ARRIVAL: the count has run out
        if (remaining <= 0L) {
            tag.method_10551(TAG_UNTIL);
            tag.method_10551(TAG_TOTAL);
            tag.method_10556(TAG_DONE, true);
            // Done is set before spawning, so if the entity cannot be created the player stays
            // arrived with no stalker. tickNear then just finds nothing.
            arrive(level, player, arriveBlocks);
            return;
        }

        // the distance shrinks in proportion to the time left
        double fraction = (double) remaining / total;
        // With start 200, arrive 10, total 6000 and 1500 ticks left, the fraction is 0.25 and this
        // shows 10 + 190 * 0.25 = 57.5, truncated to 57. Red starts at start / 4, which is 50
        // here.
        int blocks = (int) (arriveBlocks + (start - arriveBlocks) * fraction);
        class_124 colour = blocks <= start / 4 ? class_124.field_1061 : class_124.field_1080;
        player.method_7353(class_2561.method_43470("Its " + blocks + " blocks away from you")
                .method_27692(colour), true);
    }

    /** Spawn the stalker at the given distance in a random direction and set it hunting. */
    private static void arrive(class_3218 level, class_3222 player, int distance) {
        double angle = level.field_9229.method_43058() * Math.PI * 2.0;
        double x = player.method_23317() + Math.cos(angle) * distance;
        double z = player.method_23321() + Math.sin(angle) * distance;
        // load the chunk before reading its height
        level.method_8497(class_3532.method_15357(x) >> 4, class_3532.method_15357(z) >> 4);
        double y = level.method_8624(class_2902.class_2903.field_13203,
                class_3532.method_15357(x), class_3532.method_15357(z));

        FenneViaEntity emissary = HSEntities.HOUSE_STALKER.get().method_5883(level);
        if (emissary == null) {
            return;
        }
        // facing the player
        emissary.method_5808(x, y, z, (float) Math.toDegrees(angle) + 90f, 0f);
        emissary.method_5943(level, level.method_8404(emissary.method_24515()),
                class_3730.field_16467, null, null);
        emissary.forceHunt(player);
        level.method_8649(emissary);

        player.method_43496(class_2561.method_43470("It is here.")
                .method_27695(class_124.field_1079, class_124.field_1067));
        FenneVia.LOG.debug("The approach arrived for {} at {} blocks",
                player.method_7334().getName(), distance);
    }

    /**
     * After arrival: shows the distance to the closest stalker, and while it
     * is within the music radius it breaks blocks around itself and the near
     * track keeps playing, louder and higher the closer it is.
     */
    private static void tickNear(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 level)) {
            return;
        }
        int musicBlocks = HSConfig.SERVER.approachMusicBlocks.get();
        // The search reaches at least 128 blocks. With a music radius of 48 it reaches 192.
        int horizon = Math.max(musicBlocks * 4, 128);
        FenneViaEntity closest = null;
        // Starting from the horizon squared drops stalkers in the corners of the search box, so
        // only those within a true radius count.
        double bestSq = (double) horizon * horizon;
        // the giant does not count
        for (FenneViaEntity stalker : level.method_8390(FenneViaEntity.class,
                player.method_5829().method_1014(horizon), s -> !s.isGiant())) {
            double d = stalker.method_5858(player);
            if (d < bestSq) {
                bestSq = d;
                closest = stalker;
            }
        }
        if (closest == null) {
            NearMusic.stop(player);
            return;
        }
        double distance = Math.sqrt(bestSq);
        int blocks = class_3532.method_15357(distance);
        class_124 colour = distance <= musicBlocks ? class_124.field_1061 : class_124.field_1080;
        player.method_7353(class_2561.method_43470("Its " + blocks + " blocks away from you")
                .method_27692(colour), true);

        if (distance <= musicBlocks) {
            closest.breakAround(4, 4);
            NearMusic.keepPlaying(player, distance, musicBlocks);
        } else {
            NearMusic.stop(player);
        }
    }

    /**
     * Starts the walk once the configured day is reached, at night, in the
     * overworld, unless it already fired or the player has won or is banished.
     */
    private static void maybeTrigger(class_3222 player) {
        if (TheCycle.hasWon(player) || TheCycle.isBanished(player)) {
            return;
        }
        // Once fired, it never triggers again until clear removes the flag.
        if (!(player.method_37908() instanceof class_3218 level) || fired(player)) {
            return;
        }
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return;
        }
        // The +1 makes approachOnDay count from one: with approachOnDay 3 it triggers once
        // dayCount reaches 2.
        long day = EscalationManager.dayCount(level) + 1L;
        if (day >= HSConfig.SERVER.approachOnDay.get() && StalkerDirector.isNight(level)) {
            begin(player);
        }
    }

    public static boolean fired(class_3222 player) {
        return data(player).method_10577(TAG_FIRED);
    }

    public static boolean buildingBlocked(class_1657 player) {
        // Blocked for both the walk and the arrival. Players that are not class_3222 are never
        // blocked.
        return player instanceof class_3222 sp && (walking(sp) || arrived(sp));
    }

    /** Keeps the hunted effect topped up. */
    private static void markHunted(class_3222 player) {
        // The effect lasts 40 ticks and is renewed every tick of an active approach, so it only
        // lapses once ticking stops.
        player.method_6092(new class_1293(HSEffects.HUNTED.get(), 40, 0, false, false, false));
    }

    /** Break ONE natural block near the player - never fluids, unbreakable, player-placed or protected ones. */
    private static void breakSomethingNear(class_3218 level, class_3222 player, int tries) {
        RoomManager rooms = RoomManager.get(level);
        PlacedBlocks placed = PlacedBlocks.get(level);
        class_2338 center = player.method_24515();
        for (int i = 0; i < tries; i++) {
            // The offsets span -8..8 on x and z and -3..5 on y around the player's block.
            class_2338 pos = center.method_10069(
                    level.field_9229.method_43048(17) - 8, level.field_9229.method_43048(9) - 3,
                    level.field_9229.method_43048(17) - 8);
            if (!level.method_8477(pos)) {
                continue;
            }
            class_2680 state = level.method_8320(pos);
            if (state.method_26215() || !state.method_26227().method_15769() || state.method_26214(level, pos) < 0) {
                continue;
            }
            if (placed.isPlayerPlaced(pos) || rooms.isProtected(pos)) {
                continue;
            }
            level.method_22352(pos, false);
            return; // at most one block per call
        }
    }

    /** A lightning strike somewhere around the player. */
    private static void flash(class_3218 level, class_3222 player) {
        double angle = level.field_9229.method_43058() * Math.PI * 2.0;
        // Strikes land between 12 and 36 blocks from the player.
        double radius = 12.0 + level.field_9229.method_43058() * 24.0;
        double x = player.method_23317() + Math.cos(angle) * radius;
        double z = player.method_23321() + Math.sin(angle) * radius;
        class_2338 ground = class_2338.method_49637(x,
                level.method_8624(class_2902.class_2903.field_13197,
                        class_3532.method_15357(x), class_3532.method_15357(z)), z);
        class_1538 bolt = class_1299.field_6112.method_5883(level);
        if (bolt == null) {
            return;
        }
        bolt.method_29495(class_243.method_24955(ground));
        // cosmetic only
        bolt.method_29498(true);
        level.method_8649(bolt);
    }

    // ------------------------------------------------------------------
    // the exits

    /** Ends a running or arrived approach, stopping the music and the effect. */
    public static void finish(class_3222 player) {
        class_2487 tag = data(player);
        // An approach that has only fired, with no walk or arrival, is left alone. Fired stays set
        // in every case.
        if (!tag.method_10577(TAG_DONE) && !tag.method_10545(TAG_UNTIL)) {
            return;
        }
        tag.method_10551(TAG_UNTIL);
        tag.method_10551(TAG_TOTAL);
        tag.method_10551(TAG_DONE);
        NearMusic.stop(player);
        player.method_6016(HSEffects.HUNTED.get());
        FenneVia.LOG.debug("The approach ended for {}", player.method_7334().getName());
    }

    /** Forget the approach entirely, including that it fired. */
    public static void clear(class_1657 player) {
        class_2487 tag = data(player);
        tag.method_10551(TAG_UNTIL);
        tag.method_10551(TAG_TOTAL);
        tag.method_10551(TAG_DONE);
        tag.method_10551(TAG_FIRED);
    }

    public static void copy(class_1657 from, class_1657 to) {
        class_2487 src = data(from);
        class_2487 dst = data(to);
        for (String key : new String[]{TAG_UNTIL, TAG_TOTAL, TAG_DONE, TAG_FIRED}) {
            if (src.method_10545(key)) {
                // Keys absent on the source are left as they are on the target, so this merges
                // rather than replaces.
                dst.method_10566(key, src.method_10580(key).method_10707());
            }
        }
    }

    private static class_2487 data(class_1657 player) {
        class_2487 root = Persist.of(player);
        // The compound is created on first use so every caller has one to read and write.
        if (!root.method_10545("PlayerPersisted")) {
            root.method_10566("PlayerPersisted", new class_2487());
        }
        return root.method_10562("PlayerPersisted");
    }

    // ------------------------------------------------------------------
    // pure maths for the distance readout and the sound

    /** Blocks away, derived from how much of the walk is left. */
    public static int blocksAt(long remainingTicks, int totalTicks, int startBlocks, int arriveBlocks) {
        // A zero or negative total counts as already arrived.
        if (totalTicks <= 0) {
            return arriveBlocks;
        }
        // Unlike tickWalk, this clamps the fraction, so more time left than the total still reads
        // as startBlocks.
        double fraction = class_3532.method_15350((double) remainingTicks / totalTicks, 0.0, 1.0);
        return (int) (arriveBlocks + (startBlocks - arriveBlocks) * fraction);
    }

    /**
     * Sound gain 0.35..1.0 by distance. Never silent: at the edge of the
     * radius it is faint, right next to the player it is at full volume.
     */
    public static float loudnessAt(double distance, int musicBlocks) {
        // At distance 8 with a radius of 16, fade is 0.5 and the gain is 0.35 + 0.65 * 0.25 =
        // 0.5125. The range runs from 0.35 at the edge to 1.0 at zero.
        float fade = 1.0f - (float) class_3532.method_15350(distance / Math.max(1, musicBlocks), 0.0, 1.0);
        // squared so it rises slowly at first
        return 0.35f + 0.65f * fade * fade;
    }

    public static float pitchAt(double distance, int musicBlocks) {
        float fade = 1.0f - (float) class_3532.method_15350(distance / Math.max(1, musicBlocks), 0.0, 1.0);
        // The pitch runs from 0.92 at the edge to 1.08 next to the player, and is 1.0 halfway.
        return 0.92f + 0.16f * fade; // higher as it closes in
    }

    // ------------------------------------------------------------------
    // the in-world track, replayed in 28-second stretches while it is close

    /** The near track, restarted once each stretch has finished. */
    public static final class NearMusic {
        private static final Map<UUID, Long> NEXT = new HashMap<>();
        private static final int LENGTH_TICKS = 28 * 20;

        private NearMusic() {
        }

        public static void keepPlaying(class_3222 player, double distance, int musicBlocks) {
            if (!(player.method_37908() instanceof class_3218 level)) {
                return;
            }
            long now = level.method_8510();
            Long next = NEXT.get(player.method_5667());
            if (next != null && now < next) {
                return;
            }
            // The next stretch may start 560 ticks after this one, even if the distance changes in
            // between.
            NEXT.put(player.method_5667(), now + LENGTH_TICKS);
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    HSSounds.NEAR.get(), class_3419.field_15251,
                    TheApproach.loudnessAt(distance, musicBlocks),
                    TheApproach.pitchAt(distance, musicBlocks));
        }

        public static void stop(class_3222 player) {
            // Only players with a recorded stretch get the stop packet, so calling this every tick
            // sends nothing after the first.
            if (NEXT.remove(player.method_5667()) == null) {
                return;
            }
            // The stop names the sound "near" in the same category it was played in.
            player.field_13987.method_14364(new class_2770(FenneVia.id("near"), class_3419.field_15251));
        }

        public static void forget(class_3222 player) {
            // Drops the timer without sending a stop.
            NEXT.remove(player.method_5667());
        }
    }

    // ------------------------------------------------------------------
    // debug

    /** Start the walk if needed and make it arrive on the next tick. */
    public static void skipToArrival(class_3222 player) {
        if (!walking(player)) {
            begin(player);
        }
        if (player.method_37908() instanceof class_3218 level) {
            // Setting the end to the current time leaves nothing remaining, so the next tickWalk
            // arrives.
            data(player).method_10544(TAG_UNTIL, level.method_8510());
        }
    }
}
