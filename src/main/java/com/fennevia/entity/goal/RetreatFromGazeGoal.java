/*
 * Moves the stalker out of sight of the nearest player who is watching it. The start check does
 * the whole search and stores the watcher and a refuge spot whose view to that player's eyes is
 * blocked. Start paths there, and the goal runs until navigation goes idle or an 80-tick countdown
 * ends; stop then clears both fields and halts movement.
 */
package com.fennevia.entity.goal;

import com.fennevia.HSConfig;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.room.RoomManager;
import com.fennevia.room.TerritorySampler;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;

/**
 * Being looked at is clinical, not theatrical. While the nearest player is
 * watching the stalker, it moves to a nearby spot that player cannot see,
 * giving up after a few seconds.
 */
public final class RetreatFromGazeGoal extends class_1352 {

    private static final int CANDIDATES = 24;

    private final FenneViaEntity stalker;

    private class_1657 watcher;
    private class_2338 refuge;
    private int giveUpTicks;

    public RetreatFromGazeGoal(FenneViaEntity stalker) {
        this.stalker = stalker;
        // Claims movement and look control, so goals needing either wait while this runs.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        double range = HSConfig.SERVER.gazeRetreatDistance.get();
        // A configured range of zero or less switches the goal off.
        if (range <= 0) return false;
        class_1657 nearest = stalker.method_37908().method_18460(stalker, range);
        if (nearest == null) return false;
        if (!stalker.isWatchedBy(nearest)) return false;
        if (stalker.method_37908() instanceof class_3218 level
                && RoomManager.get(level).isProtected(nearest)) {
            return false;
        }
        watcher = nearest;
        // Searching here means the goal only starts when a hidden spot was found.
        refuge = findRefuge();
        return refuge != null;
    }

    @Override
    public boolean method_6266() {
        return watcher != null && refuge != null
                && giveUpTicks > 0
                && !stalker.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        // 80 ticks is four seconds of game time; reaching the refuge earlier also ends the goal,
        // because navigation goes idle.
        giveUpTicks = 80;
        stalker.method_5942().method_6337(
                refuge.method_10263() + 0.5,
                refuge.method_10264(),
                refuge.method_10260() + 0.5,
                1.45D);
    }

    @Override
    public void method_6270() {
        watcher = null;
        refuge = null;
        stalker.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        giveUpTicks--;
    }

    /**
     * A territory spot we could stand where the player's view ray is actually
     * blocked. Scored so spots close to the stalker and far from the player win.
     */
    private class_2338 findRefuge() {
        if (!(stalker.method_37908() instanceof class_3218 level)) return null;

        class_2338 best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < CANDIDATES; i++) {
            class_2338 pos = TerritorySampler.candidate(level, stalker.method_6051(), stalker.method_24515(), 32);
            if (pos == null) continue;
            class_243 at = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.6, pos.method_10260() + 0.5);
            // The ray runs from 1.6 blocks above the candidate to the watcher's eyes, using
            // collision shapes and ignoring fluids; any hit rather than a miss counts as cover.
            boolean hidden = level.method_17742(new class_3959(at, watcher.method_33571(),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, stalker))
                    .method_17783() != class_239.class_240.field_1333;
            if (!hidden) continue;

            double fromSelf = stalker.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            // Both distances are squared. Example: a spot 10 blocks from the stalker and 20 from
            // the watcher gives -100*0.01 + 400*0.004 = 0.6.
            double score = -fromSelf * 0.01
                    + watcher.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5) * 0.004;
            if (score > bestScore) {
                bestScore = score;
                best = pos;
            }
        }
        // Null when no sample was both present and hidden.
        return best;
    }
}
