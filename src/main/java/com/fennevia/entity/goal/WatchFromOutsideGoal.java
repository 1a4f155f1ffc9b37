/*
 * Keeps the stalker watching a player who sits in a protected room, from outside it. The start
 * check picks the nearest non-spectator within the despawn distance, requires that they are
 * protected and searches a ring around them for a perch; start paths there and draws a random hold
 * time. Each tick turns the head toward the player, and when the hold runs out a new perch is
 * searched and the timer redrawn. The goal lasts while the player is alive, protected and within
 * the despawn distance.
 */
package com.fennevia.entity.goal;

import com.fennevia.HSConfig;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.room.RoomManager;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3959;

/**
 * While a player stays inside a protected room, the stalker keeps to the
 * outside: it picks a perch in a ring around the player and watches them from
 * there, moving to a fresh perch now and then. The player is watched, never
 * followed.
 */
public final class WatchFromOutsideGoal extends class_1352 {

    private static final int CANDIDATES = 40;
    /**
     * Hold time is drawn from 300 to 899 ticks, since the random bound of 600 is exclusive.
     */
    private static final int MIN_PERCH_TICKS = 300;
    private static final int MAX_PERCH_TICKS = 900;

    private final FenneViaEntity stalker;

    private class_1657 subject;
    private class_2338 perch;
    private int holdTicks;

    public WatchFromOutsideGoal(FenneViaEntity stalker) {
        this.stalker = stalker;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!(stalker.method_37908() instanceof class_3218 level)) return false;
        class_1657 nearest = level.method_18460(stalker, HSConfig.SERVER.despawnDistance.get());
        if (nearest == null || nearest.method_7325()) return false;
        // Only perch-and-watch while this player is inside a protected room.
        if (!RoomManager.get(level).isProtected(nearest)) return false;
        subject = nearest;
        perch = findPerch(level, nearest);
        return perch != null;
    }

    @Override
    public boolean method_6266() {
        if (subject == null || !subject.method_5805() || perch == null) return false;
        if (!(stalker.method_37908() instanceof class_3218 level)) return false;
        // Squared distance is compared against the squared despawn distance, so no square root is
        // needed.
        return RoomManager.get(level).isProtected(subject)
                && stalker.method_5858(subject) < sqr(HSConfig.SERVER.despawnDistance.get());
    }

    @Override
    public void method_6269() {
        holdTicks = MIN_PERCH_TICKS + stalker.method_6051().method_43048(MAX_PERCH_TICKS - MIN_PERCH_TICKS);
        stalker.method_5942().method_6337(
                perch.method_10263() + 0.5, perch.method_10264(), perch.method_10260() + 0.5, 0.9D);
    }

    @Override
    public void method_6270() {
        subject = null;
        perch = null;
        stalker.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (subject == null) return;
        // Turns at most 30 degrees per tick on each axis toward the player.
        stalker.method_5988().method_6226(subject, 30f, 30f);

        if (--holdTicks > 0) return;
        // Vigil over: pick a fresh perch.
        if (stalker.method_37908() instanceof class_3218 level) {
            class_2338 next = findPerch(level, subject);
            if (next != null) {
                perch = next;
                stalker.method_5942().method_6337(
                        perch.method_10263() + 0.5, perch.method_10264(), perch.method_10260() + 0.5, 0.9D);
            }
            // The timer resets even when no new perch was found, so the stalker waits out another
            // full hold at its old spot.
            holdTicks = MIN_PERCH_TICKS + stalker.method_6051().method_43048(MAX_PERCH_TICKS - MIN_PERCH_TICKS);
        }
    }

    private class_2338 findPerch(class_3218 level, class_1657 player) {
        class_2338 best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        // A loose ring around the player.
        int near = 12;
        // The ring spans 12 blocks out to the larger of 20 and the configured spawn maximum; with
        // a maximum of 48, distances fall between 12 and 48.
        int far = Math.max(near + 8, HSConfig.SERVER.spawnMaxDistance.get());
        for (int i = 0; i < CANDIDATES; i++) {
            double angle = stalker.method_6051().method_43058() * Math.PI * 2;
            // dist is the intended distance; rounding the x and z offsets can put the spot
            // slightly nearer or farther.
            double dist = near + stalker.method_6051().method_43058() * (far - near);
            int x = player.method_24515().method_10263() + (int) Math.round(Math.cos(angle) * dist);
            int z = player.method_24515().method_10260() + (int) Math.round(Math.sin(angle) * dist);
            class_2338 ground = new class_2338(
                    x, level.method_8624(class_2902.class_2903.field_13197, x, z), z);
            // Skips unloaded columns and columns whose surface height is at or below the world's
            // bottom.
            if (!level.method_8477(ground) || ground.method_10264() <= level.method_31607()) continue;
            // Needs something solid to stand on.
            if (level.method_8320(ground.method_10074()).method_26220(level, ground.method_10074()).method_1110()) continue;
            boolean room = true;
            // The ground block and the two above it must have no collision shape, giving three
            // clear blocks of headroom.
            for (int dy = 0; dy < 3 && room; dy++) {
                room = level.method_8320(ground.method_10086(dy)).method_26220(level, ground.method_10086(dy)).method_1110();
            }
            if (!room) continue;

            boolean inCanopy = level.method_8320(ground.method_10074())
                    .method_26164(class_3481.field_15503) || level.method_8320(ground.method_10074()).method_26164(class_3481.field_15475);
            class_243 eye = new class_243(ground.method_10263() + 0.5, ground.method_10264() + 1.6, ground.method_10260() + 0.5);
            boolean sightline = level.method_17742(new class_3959(
                    eye, player.method_33571(), class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, stalker)).method_17783() == class_239.class_240.field_1333;

            // Canopy cover, a clear view of the player and height above them all count.
            double score = 0;
            score += inCanopy ? 14 : 0;
            score += sightline ? 10 : 0;
            // Height above the player is capped at 8 blocks, worth up to 12 points; the floor of 0
            // means standing lower never costs points.
            score += Math.min(8, Math.max(0, ground.method_10264() - player.method_24515().method_10264())) * 1.5;
            score -= Math.abs(dist - 22) * 0.2;     // prefer ~22 blocks out
            // Up to 3 points of noise keep equal spots from always resolving the same way.
            // Example: a clear-view perch 32 blocks out, 4 blocks up and off canopy scores 10 + 6
            // - 2 plus the noise.
            score += stalker.method_6051().method_43058() * 3;
            if (score > bestScore) {
                bestScore = score;
                best = ground;
            }
        }
        return best;
    }

    private static double sqr(double v) {
        return v * v;
    }
}
