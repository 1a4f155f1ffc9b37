/*
 * Pushes the stalker out whenever its block position lies inside a room RoomManager treats as
 * protected. On start, method_6264 samples 32 territory points within 24 blocks and keeps the one
 * closest to the stalker by squared distance. If the sampling finds nothing, it calls withdraw and
 * does not start. Otherwise it paths to that point at speed 1.5 and keeps running while the
 * stalker is still inside a protected room and navigation has not reported method_6357.
 */
package com.fennevia.entity.goal;

import com.fennevia.entity.FenneViaEntity;
import com.fennevia.room.RoomManager;
import com.fennevia.room.TerritorySampler;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/** Never stand inside a claimed room: drift out, or withdraw entirely. */
public final class KeepOutOfClaimedRoomsGoal extends class_1352 {
    private static final int CANDIDATES = 32;

    private final FenneViaEntity stalker;
    private class_2338 exit;

    public KeepOutOfClaimedRoomsGoal(FenneViaEntity stalker) {
        this.stalker = stalker;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (!(stalker.method_37908() instanceof class_3218 level)) return false;
        RoomManager rooms = RoomManager.get(level);
        // Checks only the stalker's block position, so a stalker outside a protected room never
        // starts this goal.
        if (!rooms.isProtected(stalker.method_24515())) return false;

        exit = nearestTerritory(level, rooms);
        // With no usable sample, it withdraws instead of starting a goal that has nowhere to go.
        if (exit == null) {
            stalker.withdraw();
            return false;
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        // Ends as soon as the stalker has left the protected area, even mid-path, or when
        // navigation reports method_6357.
        return exit != null
                && stalker.method_37908() instanceof class_3218 level
                && RoomManager.get(level).isProtected(stalker.method_24515())
                && !stalker.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        stalker.method_5942().method_6337(exit.method_10263() + 0.5, exit.method_10264(),
                exit.method_10260() + 0.5, 1.5);
    }

    @Override
    public void method_6270() {
        exit = null;
    }

    private class_2338 nearestTerritory(class_3218 level, RoomManager rooms) {
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < CANDIDATES; i++) {
            class_2338 candidate = TerritorySampler.candidate(level, stalker.method_6051(),
                    stalker.method_24515(), 24);
            if (candidate == null) continue;
            // Squared distance is enough to rank nearness, so no square root is taken.
            double d = stalker.method_5649(candidate.method_10263() + 0.5, candidate.method_10264(),
                    candidate.method_10260() + 0.5);
            if (d < bestDist) {
                bestDist = d;
                best = candidate;
            }
        }
        return best;
    }
}
