/*
 * While the stalker's isFleeing flag stays set, this goal keeps choosing a destination and runs to
 * it at speed 1.9. run samples 24 territory points within 40 blocks of the stalker. Each is scored
 * for distance from the nearest player within 64 and for closeness to the stalker, and the stalker
 * paths to the best one. If no sample is valid, it heads for a point mirrored away from that
 * player. run is called on start, every 20 ticks after that, and whenever method_6357 reports
 * true.
 */
package com.fennevia.entity.goal;

import com.fennevia.entity.FenneViaEntity;
import com.fennevia.room.TerritorySampler;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/** While fleeing, run for a bolt-hole away from the nearest player. */
public final class FleeGoal extends class_1352 {
    private static final int CANDIDATES = 24;
    private static final double SPRINT = 1.9;

    private final FenneViaEntity stalker;
    private class_2338 bolthole;
    private int repathCooldown;

    public FleeGoal(FenneViaEntity stalker) {
        this.stalker = stalker;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        return stalker.isFleeing();
    }

    @Override
    public boolean method_6266() {
        return stalker.isFleeing();
    }

    @Override
    public void method_6269() {
        repathCooldown = 0;
        run();
    }

    @Override
    public void method_6270() {
        bolthole = null;
        stalker.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        // Picks a new destination when the countdown runs out or when navigation reports
        // method_6357, whichever comes first.
        if (--repathCooldown <= 0 || stalker.method_5942().method_6357()) {
            run();
        }
    }

    private void run() {
        // Reset before any early exit, so even a run that finds nothing waits 20 ticks before the
        // next try.
        repathCooldown = 20;
        if (!(stalker.method_37908() instanceof class_3218 level)) return;

        class_1657 hunter = level.method_18460(stalker, 64.0);
        class_2338 best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < CANDIDATES; i++) {
            class_2338 candidate = TerritorySampler.candidate(level, stalker.method_6051(),
                    stalker.method_24515(), 40);
            if (candidate == null) continue;
            // With no player in range, away is 0 for every candidate, so the one closest to the
            // stalker scores highest.
            double away = hunter == null ? 0
                    : hunter.method_5649(candidate.method_10263() + 0.5, candidate.method_10264(),
                            candidate.method_10260() + 0.5);
            double home = stalker.method_5649(candidate.method_10263() + 0.5, candidate.method_10264(),
                    candidate.method_10260() + 0.5);
            // Both terms are squared distances. Example: away 400 and home 100 give 4.0 - 0.4 =
            // 3.6, so fleeing distance outweighs travel cost 2.5 to 1.
            double score = away * 0.01 - home * 0.004;
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
            }
        }
        if (best != null) {
            bolthole = best;
            stalker.method_5942().method_6337(bolthole.method_10263() + 0.5, bolthole.method_10264(),
                    bolthole.method_10260() + 0.5, SPRINT);
        } else if (hunter != null) {
            // No bolt-hole found; run directly away from the player.
            stalker.method_5942().method_6337(
                    stalker.method_23317() + (stalker.method_23317() - hunter.method_23317()),
                    stalker.method_23318(),
                    stalker.method_23321() + (stalker.method_23321() - hunter.method_23321()), SPRINT);
        }
    }
}
