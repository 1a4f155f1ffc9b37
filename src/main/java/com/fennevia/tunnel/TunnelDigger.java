package com.fennevia.tunnel;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.reg.HSEntities;
import com.fennevia.room.RoomManager;
import com.fennevia.util.Levels;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Digs mine tunnels into the world as the player works one.
 * <p>
 * Mining below the configured height is counted per player, and only once a
 * handful of blocks have come out does a roll happen for whether anything
 * answers. If the player never mines deep enough, nothing is ever dug.
 * <p>
 * The tunnel starts at a branch point off to the player's side, winds away,
 * is lit with wall torches and ends in a small chamber.
 */
public final class TunnelDigger {

    /**
     * One entry per player who has mined at or below tunnelMaxY; it stays until forget is called.
     */
    private static final Map<UUID, Progress> PROGRESS = new HashMap<>();

    private static final class Progress {
        int blocksMined;
        long nextAllowedGameTime;
    }

    private TunnelDigger() {}

    public static void onMined(class_3218 level, class_3222 player, class_2338 pos) {
        if (!HSConfig.SERVER.tunnelsEnabled.get()) return;
        if (pos.method_10264() > HSConfig.SERVER.tunnelMaxY.get()) return;

        Progress progress = PROGRESS.computeIfAbsent(player.method_5667(), id -> new Progress());
        progress.blocksMined++;
        // Below the trigger nothing else happens.
        if (progress.blocksMined < HSConfig.SERVER.tunnelBlocksMinedTrigger.get()) return;

        // Reset before the cooldown and chance tests, so every roll costs a fresh batch; a trigger
        // of 20 rolls on the 20th, 40th, ... block.
        progress.blocksMined = 0;
        // The cooldown is set only after a successful dig; failed rolls and short tunnels start
        // none.
        if (level.method_8510() < progress.nextAllowedGameTime) return;
        if (level.field_9229.method_43058() > HSConfig.SERVER.tunnelChance.get()) return;

        if (dig(level, player)) {
            progress.nextAllowedGameTime = level.method_8510() + HSConfig.SERVER.tunnelCooldownTicks.get();
        }
    }

    public static void forget(UUID player) {
        PROGRESS.remove(player);
    }

    /**
     * Dig now, skipping the mining trigger.
     * <p>
     * Retries the branch-point search with increasing relaxation and, if nothing
     * works, reports how many candidates were rejected and why.
     */
    public static String digNow(class_3218 level, class_3222 player) {
        // Counts add up over every relaxation pass, not only the last.
        Rejects rejects = new Rejects();
        for (int relax = 0; relax <= 3; relax++) {
            class_2338 start = findBranchPoint(level, player, relax, rejects);
            if (start == null) continue;
            class_2350 heading = pickHeading(level, start);
            if (heading == null) continue;
            // A bore under 8 blocks leaves what it cut in place, and the loop moves to the next
            // relaxation.
            int cut = bore(level, start, heading);
            if (cut >= 8) {
                return "cut " + cut + " blocks from " + start + " heading " + heading
                        + " (relaxation " + relax + ")";
            }
        }
        return "no branch point found. Rejected candidates: " + rejects
                + ". Tunnels need somewhere enclosed and underground at or below y="
                + HSConfig.SERVER.tunnelMaxY.get() + "; stand in a mine shaft and try again.";
    }

    private static boolean dig(class_3218 level, class_3222 player) {
        // Start nearer the player on the first pass; if the terrain refuses,
        // widen the search before giving up entirely.
        Rejects rejects = new Rejects();
        class_2338 start = null;
        // Stops at the first relaxation that yields a point; a missing heading there is not
        // retried at a wider one.
        for (int relax = 0; relax <= 2 && start == null; relax++) {
            start = findBranchPoint(level, player, relax, rejects);
        }
        if (start == null) return false;

        class_2350 heading = pickHeading(level, start);
        if (heading == null) return false;

        int cut = bore(level, start, heading);
        if (cut < 8) return false;

        FenneVia.LOG.debug("Cut a branch tunnel from {} heading {} ({} blocks)", start, heading, cut);
        return true;
    }

    /** Returns how many blocks were actually cut. */
    private static int bore(class_3218 level, class_2338 start, class_2350 heading) {
        // Length runs from min to max inclusive, e.g. 20 and 30 give 20..30; max below min always
        // gives min.
        int length = HSConfig.SERVER.tunnelMinLength.get()
                + level.field_9229.method_43048(Math.max(1, HSConfig.SERVER.tunnelMaxLength.get()
                - HSConfig.SERVER.tunnelMinLength.get() + 1));

        class_2338.class_2339 cursor = start.method_25503();
        int sinceTorch = 0;
        // First torch after 5 steps, then every 4 to 6.
        int nextTorchGap = 5;
        // First turn at step 3 to 5, then every 6 to 12 steps.
        int nextTurn = 3 + level.field_9229.method_43048(3);
        boolean lastSideLeft = level.field_9229.method_43056();
        int cut = 0;

        for (int step = 0; step < length; step++) {

            // Turn now and then, and drift up or down a block.
            if (step == nextTurn) {
                heading = level.field_9229.method_43056() ? heading.method_10170() : heading.method_10160();
                nextTurn = step + 6 + level.field_9229.method_43048(7);
            }
            // One step in nine shifts the cursor a block up or down.
            if (level.field_9229.method_43048(9) == 0) {
                cursor.method_10100(0, level.field_9229.method_43056() ? 1 : -1, 0);
            }

            // The cursor moves before carving, so the start block itself is never carved.
            cursor.method_10098(heading);

            // Stop near the bottom of the world, above the configured height, or at unloaded chunks.
            if (cursor.method_10264() < level.method_31607() + 6) break;
            if (cursor.method_10264() > HSConfig.SERVER.tunnelMaxY.get()) break;
            if (!level.method_8477(cursor)) break;

            // Steps through air count nothing, so cut can fall well short of length.
            if (carve(level, cursor)) cut++;

            // Torch spacing counts steps, whether or not that step carved anything.
            if (++sinceTorch >= nextTorchGap) {
                sinceTorch = 0;
                nextTorchGap = 4 + level.field_9229.method_43048(3);
                // Usually stay on the same wall, now and then switch sides.
                boolean left = level.field_9229.method_43048(6) == 0 ? !lastSideLeft : lastSideLeft;
                lastSideLeft = left;
                torch(level, cursor, heading, left);
            }
        }

        // Same 8-block threshold the callers use, so a chamber only ends a tunnel they accept.
        if (cut >= 8) {
            chamber(level, cursor);
            // After the chamber, so the sleeper lands in carved space.
            sleeper(level, cursor);
        }
        return cut;
    }

    /**
     * Leave one of them asleep in the chamber where this dig ended.
     */
    private static void sleeper(class_3218 level, class_2338 chamber) {
        if (!HSConfig.SERVER.tunnelSleeper.get()) return;
        FenneViaEntity stalker = HSEntities.HOUSE_STALKER.get().method_5883(level);
        if (stalker == null) return;
        stalker.method_5808(chamber.method_10263() + 0.5, chamber.method_10264(), chamber.method_10260() + 0.5,
                level.field_9229.method_43057() * 360f, 0f);
        stalker.method_5943(level, level.method_8404(chamber), class_3730.field_16467, null, null);
        stalker.fallAsleep();
        level.method_8649(stalker);
        FenneVia.LOG.debug("Left one asleep at the end of the tunnel, {}", chamber);
    }

    private static boolean carve(class_3218 level, class_2338 pos) {
        boolean changed = false;
        // Two blocks high: pos and the one above.
        for (int dy = 0; dy < 2; dy++) {
            class_2338 at = pos.method_10086(dy);
            class_2680 state = level.method_8320(at);
            if (state.method_26215() || RoomManager.get(level).isProtected(at)) continue;
            // Only blocks whose fluid state reports empty are cleared; the rest stay as they are.
            if (state.method_26227().method_15769()) {
                Levels.setBulk(level, at, class_2246.field_10124.method_9564());
                changed = true;
            }
        }
        return changed;
    }

    private static void torch(class_3218 level, class_2338 pos, class_2350 heading, boolean left) {
        class_2350 side = left ? heading.method_10160() : heading.method_10170();
        // In the tunnel at head height, one block up from the cursor; anchor is the wall block
        // beside it, and the torch faces away from it into the tunnel.
        class_2338 at = pos.method_10084();
        class_2338 anchor = at.method_10093(side);

        // Never replaces anything that is not air, and needs a non-empty wall shape behind it.
        if (!level.method_8320(at).method_26215()) return;
        if (level.method_8320(anchor).method_26220(level, anchor).method_1110()) return;

        Levels.setBulk(level, at,
                class_2246.field_10099.method_9564()
                        .method_11657(class_2555.field_11731, side.method_10153()));
    }

    private static void chamber(class_3218 level, class_2338 centre) {
        // A 5 by 5 room three blocks high, its floor at the tunnel's end height.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = 0; dy < 3; dy++) {
                    class_2338 at = centre.method_10069(dx, dy, dz);
                    if (!level.method_8477(at) || RoomManager.get(level).isProtected(at)) continue;
                    if (level.method_8320(at).method_26227().method_15769()) {
                        Levels.setBulk(level, at, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
    }

    /** Why the branch-point search rejected candidates, for the command to say. */
    @Nullable
    public static final class Rejects {
        int unloaded;
        int tooHigh;
        int tooClose;
        int notOpen;
        int outdoors;
        int playerGround;
        int inView;
        int notCorridor;

        @Override
        public String toString() {
            return "unloaded=" + unloaded
                    + " aboveMaxY=" + tooHigh
                    + " tooClose=" + tooClose
                    + " notOpenAir=" + notOpen
                    + " outdoors=" + outdoors
                    + " playersOwnSpace=" + playerGround
                    + " inPlayerView=" + inView
                    + " notCorridorShaped=" + notCorridor;
        }
    }

    /**
     * A point for a tunnel to start from - underground, empty, and outside the
     * player's protected space.
     *
     * @param relaxation how far to widen the search and loosen the view and
     *                   wall tests
     */
    @Nullable
    private static class_2338 findBranchPoint(class_3218 level, class_3222 player, int relaxation, Rejects rejects) {
        class_2338 home = player.method_24515();
        // Radius 3, 6, 9, 12 for relaxation 0 to 3.
        int radius = 3 + relaxation * 3;
        int minDistance = 1;

        // Candidates are placed off to one side of the direction the player faces.
        double yaw = Math.toRadians(player.method_36454());
        double heading_x = -Math.sin(yaw);
        double heading_z = Math.cos(yaw);
        // Sideways axis at right angles to the facing direction.
        double side_x = -heading_z;
        double side_z = heading_x;

        // Fewer solid walls are demanded as the search relaxes.
        int neededSides = switch (relaxation) { case 0 -> 2; case 1 -> 1; default -> 0; };

        for (int attempt = 0; attempt < 160; attempt++) {
            // Sideways distance lies from 1 up to radius, on a random side; along lies in -2..2.
            double sideways = (minDistance + level.field_9229.method_43058() * (radius - minDistance))
                    * (level.field_9229.method_43056() ? 1 : -1);
            double along = level.field_9229.method_43058() * 4 - 2;

            class_2338 pos = class_2338.method_49637(
                    home.method_10263() + 0.5 + side_x * sideways + heading_x * along,
                    home.method_10264() + level.field_9229.method_43048(5) - 2,
                    home.method_10260() + 0.5 + side_z * sideways + heading_z * along);

            if (!level.method_8477(pos)) { rejects.unloaded++; continue; }
            if (pos.method_10264() > HSConfig.SERVER.tunnelMaxY.get()) { rejects.tooHigh++; continue; }
            if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5)
                    < (double) minDistance * minDistance) { rejects.tooClose++; continue; }

            // Both the spot and the block above it have to be open air.
            if (!level.method_8320(pos).method_26215() || !level.method_8320(pos.method_10084()).method_26215()) {
                rejects.notOpen++;
                continue;
            }
            // Open sky means it is not underground.
            if (level.method_8311(pos)) { rejects.outdoors++; continue; }
            // Stay out of the player's own protected space.
            if (RoomManager.get(level).isProtected(pos)) { rejects.playerGround++; continue; }

            // Not in front of the player, unless the search is relaxed.
            if (relaxation < 2 && inView(player, pos)) { rejects.inView++; continue; }

            int solidSides = 0;
            // A spot counts as corridor-like by how many horizontal neighbours have a non-empty
            // shape.
            for (class_2350 side : class_2350.class_2353.field_11062) {
                class_2338 n = pos.method_10093(side);
                if (!level.method_8320(n).method_26220(level, n).method_1110()) solidSides++;
            }
            if (solidSides < neededSides) { rejects.notCorridor++; continue; }

            return pos;
        }
        return null;
    }

    /** A random horizontal direction with something solid two blocks ahead to dig into. */
    @Nullable
    private static class_2350 pickHeading(class_3218 level, class_2338 start) {
        // Shuffled so no direction is favoured; unloaded targets are skipped.
        for (class_2350 dir : class_2350.class_2353.field_11062.method_43342(level.field_9229)) {
            class_2338 ahead = start.method_10079(dir, 2);
            if (!level.method_8477(ahead)) continue;
            if (!level.method_8320(ahead).method_26220(level, ahead).method_1110()) return dir;
        }
        return null;
    }

    /**
     * Is {@code pos} where the player is facing?
     *
     * <p>Judged by horizontal yaw alone, without any line-of-sight test.
     */
    private static boolean inView(class_3222 player, class_2338 pos) {
        double dx = (pos.method_10263() + 0.5) - player.method_23317();
        double dz = (pos.method_10260() + 0.5) - player.method_23321();
        double length = Math.sqrt(dx * dx + dz * dz);
        // A point straight above or below the player counts as in view.
        if (length < 0.0001) return true;

        double yaw = Math.toRadians(player.method_36454());
        double facingX = -Math.sin(yaw);
        double facingZ = Math.cos(yaw);
        double dot = (dx / length) * facingX + (dz / length) * facingZ;

        // Within about 55 degrees of the facing direction.
        return dot > 0.57;
    }
}
