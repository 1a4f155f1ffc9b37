package com.fennevia.manifest;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.approach.TheApproach;
import com.fennevia.clearing.TheClearing;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.StalkerDirector;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.platform.Persist;
import com.fennevia.player.TheCycle;
import com.fennevia.reg.HSEffects;
import com.fennevia.reg.HSEntities;
import com.fennevia.reg.HSSounds;
import com.fennevia.util.Levels;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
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
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * The manifestation: from the configured night on, a giant spawns at the edge of
 * what the player can see, rises out of a red cloud, and walks straight towards
 * the player, carving through the terrain. When it reaches them (or the deadline
 * passes) the player is taken and sent to the clearing.
 */
public final class TheManifestation {
    private TheManifestation() {}

    /** @return whether the manifestation is currently running for this player. */
    public static boolean running(class_3222 player) {
        return data(player).method_10577(TAG_ACTIVE);
    }

    /** @return whether the manifestation has already fired for this player, whether or not it arrived. */
    public static boolean fired(class_3222 player) {
        return data(player).method_10577(TAG_FIRED);
    }

    /** @return a one-line account of this player's manifestation, for /hstest. */
    public static String describe(class_3222 player) {
        class_2487 data = data(player);
        if (!running(player)) return "not running (fired=" + fired(player) + ")";

        String phase = data.method_10545(TAG_TAKEN_AT) ? "taking"
                : data.method_10545(TAG_GATHER_UNTIL) ? "gathering" : "walking";
        FenneViaEntity giant = player.method_37908() instanceof class_3218 server
                ? giantOf(server, player, data) : null;
        return String.format("running, phase=%s giant=%s scale=%.2f at=(%.0f,%.0f)",
                phase, giant == null ? "MISSING" : "present",
                giant == null ? 0F : giant.renderScale(),
                data.method_10574(TAG_GX), data.method_10574(TAG_GZ));
    }
    private static final String TAG_ACTIVE = "fennevia:manifest_active";
    private static final String TAG_GIANT = "fennevia:manifest_giant";
    private static final String TAG_DEADLINE = "fennevia:manifest_deadline";
    /** How long he stands, half-risen, before he walks. */
    private static final String TAG_GATHER_UNTIL = "fennevia:manifest_gather_until";
    private static final String TAG_TAKEN_AT = "fennevia:manifest_taken_at";
    private static final String TAG_FIRED = "fennevia:manifest_fired";

    /** Where the giant was last seen. */
    private static final String TAG_GX = "fennevia:manifest_gx";
    private static final String TAG_GZ = "fennevia:manifest_gz";

    /** The size a freshly spawned giant starts at before he grows. */
    private static final float FAR_SCALE = 0.05F;

    /** The entity for each player, so a tick does not have to look it up by UUID. */
    private static final Map<UUID, FenneViaEntity> GIANTS = new HashMap<>();

    /** Dark red dust for the cloud he rises out of. */
    private static final class_2390 RED_CLOUD = new class_2390(new Vector3f(0.72F, 0.03F, 0.03F), 4.0F);

    /** Whether building is blocked: true while the manifestation runs for this player. */
    public static boolean buildingBlocked(class_1657 player) {
        return player instanceof class_3222 served && running(served);
    }

    public static void tick(MinecraftServer server) {
        // Iterates over a snapshot, so a player list that changes during this tick does not
        // disturb the loop.
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            if (!running(player)) {
                // The trigger is only checked every 40 ticks.
                if (server.method_3780() % 40 == 0) maybeTrigger(player);
                continue;
            }
            if (!(player.method_37908() instanceof class_3218 level)) continue;

            // Keep the witnessed effect up for the whole manifestation.
            player.method_6092(new class_1293(
                    HSEffects.WITNESSED.get(), 40, 0, false, false, false));

            class_2487 data = data(player);
            // Taking is checked before gathering, and gathering before walking. Gathering ends by
            // removing its tag, which moves him on to the walk.
            if (data.method_10545(TAG_TAKEN_AT)) {
                finishTaking(level, player, data);
            } else if (data.method_10545(TAG_GATHER_UNTIL)) {
                gather(level, player, data);
            } else {
                walk(level, player, data);
            }
        }
    }

    // === Starting =============================================================

    private static void maybeTrigger(class_3222 player) {
        if (TheCycle.hasWon(player) || TheCycle.isBanished(player)) return;
        if (!(player.method_37908() instanceof class_3218 level) || fired(player)) return;
        if (!level.method_27983().equals(class_1937.field_25179)) return;

        // Day count plus one is compared with the configured day.
        long today = EscalationManager.dayCount(level) + 1L;
        if (today >= HSConfig.SERVER.manifestOnDay.get() && StalkerDirector.isNight(level)) {
            begin(player);
        }
    }

    public static void begin(class_3222 player) {
        // Skips the day, night and fired checks, so a direct call can start it at any time. It
        // still needs the feature enabled and no manifestation already running.
        if (!HSConfig.SERVER.manifestEnabled.get() || running(player)) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;

        // Spawn as far away as configured, capped to what the view distance still shows.
        int wanted = HSConfig.SERVER.manifestSpawnBlocks.get();
        int distance = visibleDistance(level, wanted);

        // Say so, rather than leaving someone who changed a config to wonder why
        // the walk is short.
        if (distance < wanted) {
            FenneVia.LOG.info("Manifestation wanted {} blocks but this server can only show {} -- "
                    + "raise the view distance to {} chunks to see the full walk",
                    wanted, distance, chunksNeededFor(wanted));
        }

        FenneViaEntity giant = spawnGiant(level, player, distance);
        // If the spawn fails, nothing is written, so fired stays false and the next trigger check
        // tries again.
        if (giant == null) return;

        class_2487 data = data(player);
        data.method_10556(TAG_ACTIVE, true);
        data.method_10556(TAG_FIRED, true);
        // The UUID is persisted so the giant can be found again when the GIANTS cache has no live
        // entry.
        data.method_25927(TAG_GIANT, giant.method_5667());
        GIANTS.put(player.method_5667(), giant);

        // The last position is kept so a lost giant can be respawned where he stood.
        data.method_10549(TAG_GX, giant.method_23317());
        data.method_10549(TAG_GZ, giant.method_23321());

        // He stands, rising out of the cloud, before he walks.
        data.method_10544(TAG_GATHER_UNTIL, level.method_8510()
                + HSConfig.SERVER.manifestGatherTicks.get());

        // The deadline is counted from begin, not from the end of the gather phase, so the gather
        // ticks come out of the same timeout budget.
        data.method_10544(TAG_DEADLINE, level.method_8510() + HSConfig.SERVER.manifestTimeoutTicks.get());

        // Force midnight and clear weather for the duration.
        long day = level.method_8532() / 24000L;
        // Moves to tick 18000 of the current day, which can set the clock back: a day time of
        // 30500 becomes 42000, but 20000 becomes 18000.
        level.method_29199(day * 24000L + 18000L);
        // The clear spell lasts as long as the timeout, so it can run out only after the deadline
        // has passed.
        level.method_27910(HSConfig.SERVER.manifestTimeoutTicks.get(), 0, false, false);

        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                HSSounds.COUNTDOWN.get(), class_3419.field_15251, 1.0F, 0.7F);

        player.field_13987.method_14364(new class_5904(
                class_2561.method_43470("IT IS HERE")
                        .method_27695(class_124.field_1079, class_124.field_1067)));
        // Title timings in ticks: 10 to fade in, 50 held, 20 to fade out.
        player.field_13987.method_14364(new class_5905(10, 50, 20));
        FenneVia.LOG.debug("The manifestation has begun for {} at {} blocks", player.method_7334().getName(), distance);
    }

    // === Walking ==============================================================

    /**
     * The gather phase: the giant grows from almost nothing to full scale inside
     * a red cloud while the player's view is held on him.
     */
    private static void gather(class_3218 level, class_3222 player, class_2487 data) {
        FenneViaEntity giant = giantOf(level, player, data);
        // A giant respawned here starts at FAR_SCALE, and the next tick sets his size again from
        // the timer.
        if (giant == null || giant.method_31481()) {
            // Something ended him early. Respawn him where he was last seen.
            giant = spawnGiantAt(level, data.method_10574(TAG_GX), data.method_10574(TAG_GZ), player);
            if (giant == null) { cancel(player); return; }
            remember(data, giant);
            data.method_25927(TAG_GIANT, giant.method_5667());
            GIANTS.put(player.method_5667(), giant);
            return;
        }

        long until = data.method_10537(TAG_GATHER_UNTIL);
        long left = until - level.method_8510();
        int total = Math.max(1, HSConfig.SERVER.manifestGatherTicks.get());
        // Fraction of the gather time used so far. With a total of 100 and 75 ticks left, this is
        // 0.25. The Math.max above prevents a division by zero when the gather ticks are set to 0.
        float progress = class_3532.method_15363(1.0F - left / (float) total, 0F, 1F);

        // Keep the player looking at him while he rises.
        player.method_5702(class_2183.class_2184.field_9851,
                new class_243(giant.method_23317(),
                        giant.method_23318() + 5.0 * HSConfig.SERVER.manifestScale.get() * 0.6,
                        giant.method_23321()));

        // Growing: the last part of the climb is the quick part.
        float full = (float) (double) HSConfig.SERVER.manifestScale.get();
        // At progress 0.5 he is a quarter of full size. The 0.05 floor is the same as FAR_SCALE,
        // so the first frames do not shrink him below his spawn size.
        giant.setRenderScale(Math.max(0.05F, full * progress * progress));

        cloud(level, player, giant, progress);
        remember(data, giant);

        // On the last tick the scale is forced to exactly full and the gather tag is removed, so
        // the next tick takes the walk branch.
        if (left > 0) return;

        giant.setRenderScale(full);
        data.method_10551(TAG_GATHER_UNTIL);
        player.method_43496(class_2561.method_43470("It is out.")
                .method_27695(class_124.field_1079, class_124.field_1067));
    }

    /**
     * The red cloud around the giant, sent to the given player. It thins out as
     * he grows.
     */
    private static void cloud(class_3218 level, class_3222 to, FenneViaEntity giant, float progress) {
        double column = 5.0 * HSConfig.SERVER.manifestScale.get();
        double spread = column * 0.5;
        // 26 particles at the start, thinning to floor(26 * 0.4) = 10 at full size. Progress 0.5
        // gives 18. Never fewer than 4.
        int particles = Math.max(4, class_3532.method_15375(26.0F * (1.0F - progress * 0.6F)));
        for (int i = 0; i < particles; i++) {
            // Particles fall within a box ±spread wide and 0 to 2 * spread high. At scale 2 that
            // is ±5 blocks across and 0 to 10 blocks up.
            double dx = (level.field_9229.method_43058() - 0.5) * spread * 2.0;
            double dy = level.field_9229.method_43058() * spread * 2.0;
            double dz = (level.field_9229.method_43058() - 0.5) * spread * 2.0;
            level.method_14166(to, RED_CLOUD, true,
                    giant.method_23317() + dx, giant.method_23318() + dy, giant.method_23321() + dz,
                    1, 0, 0, 0, 0);
        }
    }

    private static void walk(class_3218 level, class_3222 player, class_2487 data) {
        FenneViaEntity giant = giantOf(level, player, data);
        if (giant == null || giant.method_31481()) {
            giant = spawnGiantAt(level, data.method_10574(TAG_GX), data.method_10574(TAG_GZ), player);
            if (giant == null) { cancel(player); return; }
            // Past the gather phase, so a respawned giant comes back at full scale.
            giant.setRenderScale((float) (double) HSConfig.SERVER.manifestScale.get());
            data.method_25927(TAG_GIANT, giant.method_5667());
            GIANTS.put(player.method_5667(), giant);
            remember(data, giant);
            return;
        }

        if (level.method_8510() >= data.method_10537(TAG_DEADLINE)) {
            // On the deadline he is put on the player's spot, turned opposite to the way the
            // player faces.
            giant.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                    player.method_36454() + 180F, 0F);
            beginTaking(level, player, data);
            return;
        }

        double dx = player.method_23317() - giant.method_23317();
        double dz = player.method_23321() - giant.method_23321();
        // Horizontal distance only. Height differences do not count towards reach.
        double remaining = Math.sqrt(dx * dx + dz * dz);

        if (remaining <= HSConfig.SERVER.manifestReachBlocks.get()) {
            beginTaking(level, player, data);
            return;
        }

        // Step towards the player along the ground.
        double step = stepLength(remaining, HSConfig.SERVER.manifestSpeed.get());
        double nx = giant.method_23317() + (dx / remaining) * step;
        double nz = giant.method_23321() + (dz / remaining) * step;

        // The target chunk is loaded before its height is read.
        level.method_8497(class_3532.method_15357(nx) >> 4, class_3532.method_15357(nz) >> 4);
        double ny = level.method_8624(class_2902.class_2903.field_13203,
                class_3532.method_15357(nx), class_3532.method_15357(nz));
        // Converts the math angle to a yaw. Walking along +X gives atan2(0, 1) = 0, so the yaw is
        // -90.
        float yaw = (float) (Math.toDegrees(Math.atan2(nz - giant.method_23321(), nx - giant.method_23317())) - 90);
        // He is placed at the surface height of the new column, so he climbs and drops with the
        // terrain.
        giant.method_5808(nx, ny, nz, yaw, 0F);
        giant.method_5847(yaw);
        giant.method_22862();
        remember(data, giant);

        carve(level, giant);

        int blocksAway = class_3532.method_15357(remaining);
        player.method_7353(class_2561.method_43470("Its " + blocksAway + " blocks away from you")
                .method_27692(blocksAway <= 40 ? class_124.field_1061 : class_124.field_1080), true);
        TheApproach.NearMusic.keepPlaying(player, remaining, HSConfig.SERVER.manifestSpawnBlocks.get());
    }

    /**
     * The length of one step of his approach.
     *
     * @return the step towards the player, clamped so a large speed can only cross the gap
     */
    public static double stepLength(double remaining, double speed) {
        // Never negative, so he never steps backwards, and never longer than the gap, so he cannot
        // overshoot. Speed 3 with 2 blocks left gives a step of 2.
        return Math.min(Math.max(speed, 0), Math.max(remaining, 0));
    }

    /** Ticks until he is within reach from this distance, or -1 if not within the budget. */
    public static int ticksToArrive(double remaining, double speed, double reach, int budget) {
        // Replays the walk against a player who stands still. With 100 blocks, speed 3 and reach
        // 4, 4 blocks are left after tick 32, so it returns 32. A speed of 0 always gives -1.
        double left = remaining;
        for (int tick = 1; tick <= budget; tick++) {
            left -= stepLength(left, speed);
            if (left <= reach) return tick;
        }
        return -1;
    }

    /**
     * Clear the blocks around the giant as he walks, up to his height. Bounded
     * per tick, and unbreakable blocks are left alone.
     */
    private static void carve(class_3218 level, FenneViaEntity giant) {
        int radius = HSConfig.SERVER.manifestBreakRadius.get();
        // Carves as high as he is tall. Scale 2.4 gives ceil(12.0) = 12 layers.
        int height = class_3532.method_15386(5.0F * giant.renderScale());
        class_2338 feet = giant.method_24515();
        class_2680 air = class_2246.field_10124.method_9564();

        // At most 220 blocks are replaced per tick. Layers are cleared from the feet upward, so a
        // tall giant may leave his upper layers uncut. Air and negative-hardness blocks do not use
        // up the budget.
        int budget = 220;
        for (int dy = 0; dy < height && budget > 0; dy++) {
            for (int dx = -radius; dx <= radius && budget > 0; dx++) {
                for (int dz = -radius; dz <= radius && budget > 0; dz++) {
                    // Only a disc of the radius is cut, not the full square.
                    if (dx * dx + dz * dz > radius * radius) continue;
                    class_2338 at = feet.method_10069(dx, dy, dz);
                    if (!level.method_8477(at)) continue;
                    class_2680 state = level.method_8320(at);
                    if (state.method_26215() || state.method_26214(level, at) < 0) continue;
                    // Replaced directly rather than destroyed.
                    Levels.setBulk(level, at, air);
                    budget--;
                }
            }
        }
    }

    // === Taking ===============================================================

    private static void beginTaking(class_3218 level, class_3222 player, class_2487 data) {
        data.method_10544(TAG_TAKEN_AT, level.method_8510());

        TheApproach.NearMusic.stop(player);
        // The 70-tick effect outlasts the 35-tick delay before the player is sent to the clearing.
        player.method_6092(new class_1293(HSEffects.TAKEN.get(), HSEffects.TAKEN_TICKS, 0, false, false, false));
        // Stop every sound currently playing for the player.
        player.field_13987.method_14364(new class_2770(null, null));
        FenneVia.LOG.debug("The manifestation reached {}", player.method_7334().getName());
    }

    private static void finishTaking(class_3218 level, class_3222 player, class_2487 data) {
        long elapsed = level.method_8510() - data.method_10537(TAG_TAKEN_AT);
        if (elapsed < teleportDelayTicks()) {
            return;
        }

        clearGiant(level, player, data);

        // Fired stays set, so he will not trigger again for this player.
        data.method_10556(TAG_ACTIVE, false);
        data.method_10551(TAG_TAKEN_AT);
        data.method_10551(TAG_DEADLINE);
        data.method_10551(TAG_GIANT);
        player.method_6016(HSEffects.WITNESSED.get());
        TheClearing.send(player);
    }

    // === Helpers ==============================================================

    /** Ticks between the giant reaching the player and the player being sent to the clearing. */
    public static int teleportDelayTicks() {
        return 35;
    }

    /** The farthest the player can actually see, within the configured range. */
    public static int visibleDistance(class_3218 level, int wanted) {
        int viewDistance = level.method_8503().method_3760().method_14568();
        // Never under 24 blocks, even when the view distance shows less. At 2 chunks the reach is
        // 8, but he still spawns 24 blocks away.
        return Math.max(24, Math.min(wanted, reachOfViewDistance(viewDistance)));
    }

    /** How far away something can be and still be rendered, in blocks, for a view distance in chunks. */
    public static int reachOfViewDistance(int chunks) {
        // The outermost chunk is dropped and half a chunk is allowed for where the player stands.
        // 10 chunks give (10 - 1) * 16 - 8 = 136 blocks.
        return Math.max(0, (chunks - 1) * 16 - 8);
    }

    /** The view distance needed to see a walk of this many blocks. The inverse of the above. */
    public static int chunksNeededFor(int blocks) {
        // For 136 blocks this gives ceil(144 / 16) + 1 = 10 chunks, which matches the example
        // above. For 100 blocks it gives 8 chunks, which reach 104.
        return class_3532.method_15384((blocks + 8) / 16.0) + 1;
    }

    private static void remember(class_2487 data, FenneViaEntity giant) {
        data.method_10549(TAG_GX, giant.method_23317());
        data.method_10549(TAG_GZ, giant.method_23321());
        // Keep the chunk he stands in loaded.
        if (giant.method_37908() instanceof class_3218 level) {
            level.method_8497(giant.method_24515().method_10263() >> 4, giant.method_24515().method_10260() >> 4);
        }
    }

    private static FenneViaEntity spawnGiant(class_3218 level, class_3222 player, int distance) {
        // A uniform random bearing, at exactly the chosen distance from the player.
        double angle = level.field_9229.method_43058() * Math.PI * 2.0;
        return spawnGiantAt(level,
                player.method_23317() + Math.cos(angle) * distance,
                player.method_23321() + Math.sin(angle) * distance, player);
    }

    private static FenneViaEntity spawnGiantAt(class_3218 level, double x, double z, class_3222 player) {
        level.method_8497(class_3532.method_15357(x) >> 4, class_3532.method_15357(z) >> 4);
        double y = level.method_8624(class_2902.class_2903.field_13203,
                class_3532.method_15357(x), class_3532.method_15357(z));
        FenneViaEntity giant = HSEntities.MANIFESTATION.get().method_5883(level);
        // Callers treat null as a failure. begin then does nothing, and the other phases cancel.
        if (giant == null) return null;
        float yaw = (float) (Math.toDegrees(Math.atan2(player.method_23321() - z,
                player.method_23317() - x)) - 90);
        giant.method_5808(x, y, z, yaw, 0F);
        giant.method_5943(level, level.method_8404(giant.method_24515()),
                class_3730.field_16467, null, null);
        // He starts tiny and grows during the gather phase.
        giant.setRenderScale(FAR_SCALE);
        giant.method_5977(true);
        giant.method_5684(true);
        giant.method_5971();
        level.method_8649(giant);
        return giant;
    }

    private static FenneViaEntity giantOf(class_3218 level, class_3222 player, class_2487 data) {
        FenneViaEntity cached = GIANTS.get(player.method_5667());
        // The cache is used only while its entity is alive. A found UUID is not put back into it.
        if (cached != null && !cached.method_31481()) return cached;
        if (!data.method_25928(TAG_GIANT)) return null;
        UUID id = data.method_25926(TAG_GIANT);
        return level.method_14190(id) instanceof FenneViaEntity giant ? giant : null;
    }

    private static void clearGiant(class_3218 level, class_3222 player, class_2487 data) {
        FenneViaEntity giant = giantOf(level, player, data);
        // The cache entry is dropped even when no entity is found.
        GIANTS.remove(player.method_5667());
        if (giant != null) giant.method_31472();
    }

    /**
     * Leaves fired set, so a cancelled manifestation does not start again on its own. Use clear
     * for that.
     */
    public static void cancel(class_3222 player) {
        class_2487 data = data(player);
        if (player.method_37908() instanceof class_3218 level) clearGiant(level, player, data);
        data.method_10556(TAG_ACTIVE, false);
        data.method_10551(TAG_GIANT);
        data.method_10551(TAG_DEADLINE);
        data.method_10551(TAG_TAKEN_AT);
        TheApproach.NearMusic.stop(player);
        player.method_6016(HSEffects.WITNESSED.get());
        player.method_6016(HSEffects.TAKEN.get());
    }

    /** Reset the manifestation state, including whether it has fired. */
    public static void clear(class_1657 player) {
        class_2487 data = data(player);
        data.method_10556(TAG_ACTIVE, false);
        data.method_10551(TAG_GIANT);
        data.method_10551(TAG_DEADLINE);
        data.method_10551(TAG_TAKEN_AT);
        data.method_10551(TAG_FIRED);
    }

    public static void copy(class_1657 from, class_1657 to) {
        class_2487 src = data(from);
        class_2487 dst = data(to);
        for (String key : new String[] { TAG_ACTIVE, TAG_GIANT, TAG_DEADLINE, TAG_TAKEN_AT,
                TAG_GATHER_UNTIL, TAG_GX, TAG_GZ, TAG_FIRED }) {
            if (src.method_10545(key)) dst.method_10566(key, src.method_10580(key).method_10707());
        }
    }

    private static class_2487 data(class_1657 player) {
        class_2487 persisted = Persist.of(player);
        // The compound is created on first access, so every reader gets a tag to read from.
        if (!persisted.method_10545("PlayerPersisted")) {
            persisted.method_10566("PlayerPersisted", new class_2487());
        }
        return persisted.method_10562("PlayerPersisted");
    }
}
