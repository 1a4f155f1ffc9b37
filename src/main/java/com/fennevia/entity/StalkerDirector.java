/*
 * Spawns stalkers so that each player has up to a configured number of non-giant ones within
 * range. tick counts its calls in an instance field shared by every level passed in. Every
 * spawnCheckIntervalTicks calls, it picks the target count for hotel, wool or any other dimension.
 * Outside hotel and wool, it also applies the day and night gate and a random chance. place then
 * tries up to 40 random spots per missing stalker, rejecting any that do not fit, lie outside the
 * distance ring or are in the player's view. noteWithdrawal holds spawning off for 400 game ticks.
 */
package com.fennevia.entity;

import com.fennevia.HSConfig;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.reg.HSDimensions;
import com.fennevia.reg.HSEntities;
import com.fennevia.room.RoomManager;
import com.fennevia.room.TerritorySampler;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3959;

/**
 * Keeps the stalker population around each player topped up.
 */
public final class StalkerDirector {
    /**
     * Game ticks of silence after noteWithdrawal, measured against method_8510.
     */
    private static final int WITHDRAW_COOLDOWN = 400;
    /**
     * Tries per stalker; when all of them fail, the top-up for that player ends.
     */
    private static final int PLACEMENT_ATTEMPTS = 40;

    private int tickCounter;
    private long quietUntilGameTime;

    public void tick(class_3218 level) {
        boolean hotel = level.method_27983().equals(HSDimensions.HOTEL);
        boolean wool = level.method_27983().equals(HSDimensions.WOOL);
        int target = wool ? HSConfig.SERVER.woolStalkerCount.get()
                : hotel ? HSConfig.SERVER.hotelStalkerCount.get()
                : HSConfig.SERVER.overworldStalkers.get();
        // Returning here skips the increment, so with no players or a zero target the interval
        // counter does not advance.
        if (target <= 0 || level.method_18456().isEmpty()) return;
        // Counts calls rather than game time: with an interval of 100, the check runs on every
        // 100th call, and the counter restarts from 0.
        if (++tickCounter < HSConfig.SERVER.spawnCheckIntervalTicks.get()) return;
        tickCounter = 0;

        if (!hotel && !wool) {
            // While the gate is closed, stalkers nobody is watching are sent home.
            if (!allowedNow(level)) { sendHomeUnseen(level); return; }
            // The +1 matches the day count in allowedNow, which already required days ≥
            // spawnFromDay, so firstNightSpawnChance applies only on the day equal to
            // spawnFromDay.
            long days = EscalationManager.dayCount(level) + 1;
            double chance = days <= HSConfig.SERVER.spawnFromDay.get()
                    ? HSConfig.SERVER.firstNightSpawnChance.get()
                    : HSConfig.SERVER.spawnChance.get();
            // A roll at or above the chance ends this check for every player at once.
            if (level.field_9229.method_43058() >= chance) return;
        }
        // The quiet window is checked after the interval and the roll, so a check that lands
        // inside it is used up.
        if (level.method_8510() < quietUntilGameTime) return;

        // The counting radius is despawnDistance in the overworld case and hotelStalkerRadius in
        // hotel and wool.
        int despawnDistance = !hotel && !wool ? HSConfig.SERVER.despawnDistance.get()
                : HSConfig.SERVER.hotelStalkerRadius.get();
        for (class_3222 player : level.method_18456()) {
            if (player.method_7325() || player.method_7337()) continue;
            // Giants are not counted toward the population.
            List<FenneViaEntity> nearby = level.method_8390(
                    FenneViaEntity.class, player.method_5829().method_1014(despawnDistance),
                    entity -> !entity.isGiant());
            // Example: with a target of 3 and 1 counted nearby, it makes up to 2 placements; the
            // first failed placement stops this player's top-up.
            for (int count = nearby.size(); count < target; count++) {
                if (!place(level, player)) break;
            }
        }
    }

    /** Whether regular stalkers may spawn in the overworld right now. */
    public static boolean allowedNow(class_3218 level) {
        long daysElapsed = EscalationManager.dayCount(level) + 1;
        if (daysElapsed < HSConfig.SERVER.spawnFromDay.get()) return false;
        // With nightOnly off, only the day gate applies.
        if (!HSConfig.SERVER.nightOnly.get()) return true;
        // Midnight centered.
        long time = level.method_8532() % 24000L;
        return time >= 13000 && time < 23000;
    }

    /** True between day times 13000 and 23000. */
    public static boolean isNight(class_3218 level) {
        long time = level.method_8532() % 24000L;
        return time >= 13000 && time < 23000;
    }

    /**
     * Quietly removes every stalker that has no player within 64 blocks, or whose
     * nearest player is further than 28 blocks and not watching it.
     */
    private static void sendHomeUnseen(class_3218 level) {
        // Covers every HOUSE_STALKER in the level, however far it is from players.
        for (FenneViaEntity stalker : level.method_18198(HSEntities.HOUSE_STALKER.get(), e -> true)) {
            class_1657 near = level.method_18460(stalker, 64);
            if (near == null) { stalker.vanishQuietly(); continue; }
            // Example: a stalker 40 blocks from its nearest player stays only while watched; one
            // at 20 blocks always stays.
            if (stalker.method_5739(near) > 28.0
                    && !stalker.isWatchedBy(near)) stalker.vanishQuietly();
        }
    }

    /** Holds the spawner quiet for a while. */
    public void noteWithdrawal(class_3218 level) {
        quietUntilGameTime = level.method_8510() + WITHDRAW_COOLDOWN;
    }

    private boolean place(class_3218 level, class_3222 player) {
        double outerDistance = HSConfig.SERVER.spawnMaxDistance.get();
        // Inside a protected room the spot is sampled on the surface around the
        // player; otherwise it comes from the territory sampler.
        boolean playerSealedIn = RoomManager.get(level).isProtected(player);
        // A sealed-in player gets spawnMinDistance as the inner radius; any other player gets
        // spawnMinDistanceIndoors.
        double innerDistance = (playerSealedIn ? HSConfig.SERVER.spawnMinDistance.get()
                : HSConfig.SERVER.spawnMinDistanceIndoors.get());
        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            class_2338 candidate = playerSealedIn
                    ? surfaceCandidate(level, player, innerDistance, outerDistance)
                    : TerritorySampler.candidate(
                            level, level.field_9229, player.method_24515(), (int) outerDistance);
            // Every candidate, from either source, must pass fits, the distance ring and the
            // visibility test, and each rejection uses up one of the 40 attempts.
            if (candidate == null || !fits(level, candidate)) continue;
            // Distance is taken to the block centre at foot level; for a player at the origin, a
            // candidate block at x 10 on the same y and z 0 gives 10.5.
            double distance = Math.sqrt(player.method_5649(
                    candidate.method_10263() + 0.5d, candidate.method_10264(), candidate.method_10260() + 0.5d));
            if (distance < innerDistance || distance > outerDistance) continue;
            if (isVisibleFrom(level, player, candidate)) continue;

            FenneViaEntity stalker = HSEntities.HOUSE_STALKER.get().method_5883(level);
            // A null from method_5883 ends placement for this player without trying again.
            if (stalker == null) return false;
            stalker.method_5808(candidate.method_10263() + 0.5d, candidate.method_10264(), candidate.method_10260() + 0.5d,
                    level.field_9229.method_43057() * 360.0f, 0.0f);
            stalker.method_5943(level, level.method_8404(candidate),
                    class_3730.field_16467, null, null);
            level.method_8649(stalker);
            return true;
        }
        return false;
    }

    /** A surface spot in a ring between the inner and outer distance around the player. */
    private static class_2338 surfaceCandidate(class_3218 level, class_3222 player,
                                             double innerDistance, double outerDistance) {
        double angle = level.field_9229.method_43058() * Math.PI * 2.0d;
        // Distance is spread between the radii: inner 16, outer 48 and a roll of 0.5 give 32.
        // Rounding to whole blocks can land slightly outside the ring, which the check in place
        // then rejects.
        double distance = innerDistance + level.field_9229.method_43058() * (outerDistance - innerDistance);
        int x = player.method_24515().method_10263() + (int) Math.round(Math.cos(angle) * distance);
        int z = player.method_24515().method_10260() + (int) Math.round(Math.sin(angle) * distance);
        class_2338 surface = new class_2338(x, level.method_8624(
                class_2902.class_2903.field_13197, x, z), z);
        // Returns null for a position method_8477 rejects, which place counts as a failed attempt.
        return level.method_8477(surface) ? surface : null;
    }

    private static boolean fits(class_3218 level, class_2338 stand) {
        // Requires a non-empty collision shape in the block below and empty shapes in the spot and
        // the block above it, giving two blocks of room.
        if (!level.method_8477(stand)
            || level.method_8320(stand.method_10074()).method_26220(level, stand.method_10074()).method_1110()) return false;
        for (int height = 0; height < 2; height++) {
            class_2338 pos = stand.method_10086(height);
            if (!level.method_8320(pos).method_26220(level, pos).method_1110()) return false;
        }
        return true;
    }

    /** Whether the player has a clear line of sight to the spot at head height. */
    private static boolean isVisibleFrom(class_3218 level, class_3222 player, class_2338 stand) {
        class_243 eyes = player.method_33571();
        class_243 head = new class_243(stand.method_10263() + 0.5d, stand.method_10264() + 1.6d, stand.method_10260() + 0.5d);
        class_239 hit = level.method_17742(new class_3959(eyes, head, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));
        // Only the head point is tested, so a spot whose head point is blocked passes even if its
        // feet are in view.
        return hit.method_17783() == class_239.class_240.field_1333;
    }
}
