/*
 * Keeps the stalker near the nearest player within the despawn distance by walking between sampled
 * spots around that player and lingering at each. chooseSpot samples 28 territory points within
 * the configured maximum spawn distance of the player. It keeps points between half the minimum
 * spawn distance and that maximum, then scores them on matching the visibility preference,
 * nearness to 14 blocks, darkness and a little randomness. method_6268 repaths every 20 ticks or
 * on arrival, then waits out a random 60 to 199 tick loiter. After six straight picks that yield
 * no path, it calls withdraw.
 */
package com.fennevia.entity.goal;

import com.fennevia.HSConfig;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.room.TerritorySampler;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;

/** Linger around the nearest player within despawn distance, moving between plausible spots. */
public final class HauntGoal extends class_1352 {
    private static final int CANDIDATES = 28;

    private final FenneViaEntity stalker;
    private class_1657 subject;
    private class_2338 destination;
    private int repathCooldown;
    private int loiterTicks;
    private int strandedAttempts;

    public HauntGoal(FenneViaEntity stalker) {
        this.stalker = stalker;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        subject = stalker.method_37908().method_18460(stalker, HSConfig.SERVER.despawnDistance.get().intValue());
        return subject != null;
    }

    @Override
    public boolean method_6266() {
        // Compared squared: with a despawn distance of 48, the goal ends once the squared distance
        // reaches 2304.
        return subject != null && subject.method_5805() && !subject.method_7325()
                && stalker.method_5858(subject) < sqr(HSConfig.SERVER.despawnDistance.get().intValue());
    }

    @Override
    public void method_6270() {
        destination = null;
        subject = null;
        stalker.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (subject == null) return;
        stalker.method_5988().method_6226(subject, 30.0F, 30.0F);

        // Stays on the current path until the 20-tick cooldown runs out, unless there is no
        // destination or navigation reports method_6357.
        if (--repathCooldown > 0 && destination != null && !stalker.method_5942().method_6357()) {
            return;
        }
        // Once navigation reports method_6357, the loiter counter runs down one per tick before a
        // new spot is chosen.
        if (destination != null && stalker.method_5942().method_6357() && loiterTicks-- > 0) {
            return;
        }

        destination = chooseSpot();
        // method_43048(140) adds 0 to 139, so a loiter lasts 60 to 199 ticks.
        loiterTicks = 60 + stalker.method_6051().method_43048(140);
        repathCooldown = 20;
        boolean moving = destination != null && stalker.method_5942().method_6337(
                destination.method_10263() + 0.5, destination.method_10264(), destination.method_10260() + 0.5, 1.0);
        // A spot with no path is no arrival: the next tick picks again rather than lingering.
        if (!moving) destination = null;
        if (moving) {
            strandedAttempts = 0;
        } else if (++strandedAttempts >= 6) {
            // No reachable spot after repeated tries: withdraw.
            stalker.withdraw();
        }
    }

    /** Choose where to linger: prefer dark spots about 14 blocks from the player and,
     *  six times in ten, a spot the player can see; otherwise one out of sight. */
    private class_2338 chooseSpot() {
        if (!(stalker.method_37908() instanceof class_3218 level)) return null;

        // Draws 0 to 9 and accepts 0 to 5, a six-in-ten chance.
        boolean preferVisible = stalker.method_6051().method_43048(10) < 6;
        // Example: a minimum spawn distance of 24 lets spots come as close as 12 blocks.
        double minDistance = HSConfig.SERVER.spawnMinDistance.get().intValue() * 0.5;
        double maxDistance = HSConfig.SERVER.spawnMaxDistance.get().intValue();

        class_2338 best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < CANDIDATES; i++) {
            class_2338 candidate = TerritorySampler.candidate(level, stalker.method_6051(),
                    subject.method_24515(), (int) maxDistance);
            if (candidate == null) continue;

            double distanceToPlayer = Math.sqrt(subject.method_5649(
                    candidate.method_10263() + 0.5, candidate.method_10264(), candidate.method_10260() + 0.5));
            // Candidates outside the distance band are skipped entirely; if none pass, the result
            // is null and the caller counts a stranded attempt.
            if (distanceToPlayer < minDistance || distanceToPlayer > maxDistance) continue;

            boolean visible = hasSightline(level, candidate);
            double score = 0;
            // Example: a visibility match (+10) at 20 blocks (-2.1) with light 3 (+2.0) and a
            // random 1.0 scores 10.9; a mismatch can still win when it is much darker and closer
            // to 14 blocks.
            score += (visible == preferVisible) ? 10 : 0;
            score -= Math.abs(distanceToPlayer - 14) * 0.35;
            // Light values above 7 are clamped, so brighter spots get no bonus, and fully dark
            // spots get 3.5.
            score += (7 - Math.min(7, level.method_8314(class_1944.field_9282, candidate))) * 0.5;
            score += stalker.method_6051().method_43058() * 2;
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
            }
        }
        return best;
    }

    /** Whether the player could see a stalker standing at this block. */
    private boolean hasSightline(class_3218 level, class_2338 at) {
        // Traces from 1.6 blocks above the candidate toward the subject's method_33571 point,
        // ignoring the stalker itself.
        class_243 from = new class_243(at.method_10263() + 0.5, at.method_10264() + 1.6, at.method_10260() + 0.5);
        class_243 to = subject.method_33571();
        var hit = level.method_17742(new class_3959(from, to,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, stalker));
        // Counts as a sightline only when the trace result type is field_1333.
        return hit.method_17783() == class_239.class_240.field_1333;
    }

    private static double sqr(double v) {
        return v * v;
    }
}
