/*
 * Hooks the mod's logic into Fabric server events and routes each event to the stage classes. Each
 * server tick does three things in order. It scans rooms at the configured interval. For every
 * level with players, it ticks one StalkerDirector and one IndoorSpawner, kept in maps by level
 * key, and ticks escalation only in field_25179. It then runs the server-wide stage ticks. Chunk
 * loads convert wool-dimension chunks once. Login, logout, respawn, clone, death and
 * dimension-change handlers keep per-player state in step. Block breaks can be vetoed, and both
 * breaks and placements invalidate room data. Stopping the server empties the maps.
 */
package com.fennevia;

import com.fennevia.approach.TheApproach;
import com.fennevia.boss.TheReckoning;
import com.fennevia.clearing.TheClearing;
import com.fennevia.entity.ProximityCue;
import com.fennevia.entity.StalkerBossEntity;
import com.fennevia.entity.StalkerBossPart;
import com.fennevia.entity.StalkerDirector;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.house.SpawnHouseBuilder;
import com.fennevia.light.CarriedLight;
import com.fennevia.manifest.TheManifestation;
import com.fennevia.owner.OwnershipEvents;
import com.fennevia.player.HeartToll;
import com.fennevia.player.TheCycle;
import com.fennevia.reg.HSDimensions;
import com.fennevia.room.RoomManager;
import com.fennevia.spawn.IndoorSpawner;
import com.fennevia.tunnel.TunnelDigger;
import com.fennevia.wool.WoolChase;
import com.fennevia.wool.WoolChunkGenerator;
import com.fennevia.wool.WoolHouse;
import com.fennevia.wool.WoolInfection;
import com.fennevia.wool.WoolSwept;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/** Server-side events: ticks, chunk loads, commands, lifecycle, players and blocks. */
public final class HSServerEvents {

    /**
     * A director is created lazily per level key and lives until onServerStopping clears the map.
     * The tick and director() share this map, so both see the same instance.
     */
    private static final Map<class_5321<class_1937>, StalkerDirector> DIRECTORS = new HashMap<>();
    /**
     * Has the same lifetime as DIRECTORS: one IndoorSpawner per level key, created on the first
     * tick that level has players.
     */
    private static final Map<class_5321<class_1937>, IndoorSpawner> SPAWNERS = new HashMap<>();
    /**
     * Counts ticks since the last room scan. It is shared by all levels, so one scan pass covers
     * every level with players.
     */
    private static int roomScanCounter;

    private HSServerEvents() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(HSServerEvents::onServerTick);
        ServerChunkEvents.CHUNK_LOAD.register(HSServerEvents::onChunkLoad);
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) ->
                HSCommands.register(dispatcher));
        ServerLifecycleEvents.SERVER_STARTED.register(HSServerEvents::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(HSServerEvents::onServerStopping);

        // JOIN and DISCONNECT pass the handler's method_32311 player to the login and logout
        // routines.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                onPlayerLoggedIn(handler.method_32311()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                onPlayerLoggedOut(handler.method_32311()));
        ServerLivingEntityEvents.AFTER_DEATH.register(HSServerEvents::onDeath);
        ServerPlayerEvents.COPY_FROM.register((from, to, alive) -> onPlayerClone(from, to));
        // After COPY_FROM has moved the state across, respawn reapplies HeartToll to the new
        // player object.
        ServerPlayerEvents.AFTER_RESPAWN.register((from, to, alive) -> HeartToll.apply(to));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register(
                (player, origin, destination) -> onPlayerChangedDimension(player));
        // No block may be broken while the approach or the manifestation blocks building.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) ->
                !TheApproach.buildingBlocked(player)
                && !TheManifestation.buildingBlocked(player));
        // Fabric runs AFTER only for breaks that BEFORE allowed, so vetoed breaks never invalidate
        // rooms or reach TunnelDigger.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) ->
                onBlockBroken(level, player, pos));
        // Both sleep hooks answer from config switches, so sleeping skips the night or sets spawn
        // only when those switches are on.
        EntitySleepEvents.ALLOW_RESETTING_TIME.register(player -> bedsMayAdvanceTheClock());
        EntitySleepEvents.ALLOW_SETTING_SPAWN.register((player, sleepingPos) ->
                HSConfig.SERVER.bedsSetSpawn.get());

        OwnershipEvents.register();
    }

    private static void onServerTick(MinecraftServer server) {
        // Room scans run only once per configured interval.
        int interval = HSConfig.SERVER.roomScanIntervalTicks.get();
        // With an interval of 100, the counter reaches 100 on the hundredth tick, scans, and
        // resets to 0. The same interval is passed to RoomManager.tick. An interval of 1 or less
        // scans every tick.
        boolean scanRooms = ++roomScanCounter >= interval;
        if (scanRooms) roomScanCounter = 0;

        for (class_3218 level : server.method_3738()) {
            // A level without players is skipped entirely, so its rooms, director, spawner and
            // carried lights do not advance.
            if (level.method_18456().isEmpty()) continue;
            if (scanRooms) RoomManager.get(level).tick(level, interval);
            DIRECTORS.computeIfAbsent(level.method_27983(), k -> new StalkerDirector()).tick(level);
            SPAWNERS.computeIfAbsent(level.method_27983(), k -> new IndoorSpawner()).tick(level);
            CarriedLight.tick(level);
            // Escalation ticks only in field_25179, and only while that level has players.
            if (level.method_27983().equals(class_1937.field_25179)) {
                EscalationManager.get(level).tick(level);
            }
        }
        // These run once per server tick after the per-level pass, whether or not any level has
        // players.
        WoolInfection.tickAll(server);
        TheApproach.tick(server);
        TheManifestation.tick(server);
        TheReckoning.tick(server);
        // With method_3780 modulo 20, the chase runs on ticks 0, 20, 40 and the clearing on ticks
        // 10, 30, 50. Each runs once every 20 ticks and never on the same tick as the other.
        if (server.method_3780() % 20 == 0) WoolChase.tick(server);
        // Half a second offset from the chase.
        if (server.method_3780() % 20 == 10) TheClearing.tick(server);
    }

    /**
     * Gives callers the same director the tick advances, creating it if that level has not been
     * ticked yet.
     */
    public static StalkerDirector director(class_3218 level) {
        return DIRECTORS.computeIfAbsent(level.method_27983(), k -> new StalkerDirector());
    }

    private static void onChunkLoad(class_3218 level, class_2818 chunk) {
        // Chunks outside HSDimensions.WOOL are ignored. claim decides whether this chunk position
        // still needs converting.
        if (!level.method_27983().equals(HSDimensions.WOOL)) return;
        // Each wool-dimension chunk is converted once, the first time it is claimed.
        if (WoolSwept.get(level).claim(chunk.method_12004())) {
            WoolChunkGenerator.convert(chunk);
        }
    }

    private static void onServerStarted(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        // Runs once the server has started. The spawn house is built in the method_30002 level,
        // and each build is guarded by its own generateIfNeeded.
        SpawnHouseBuilder.generateIfNeeded(overworld);
        WoolHouse.generateIfNeeded(server);
    }

    private static void onServerStopping(MinecraftServer server) {
        // The static maps outlive a single server run, so clearing them here makes a later start
        // build fresh directors and spawners.
        CarriedLight.clearAll(server);
        DIRECTORS.clear();
        SPAWNERS.clear();
        OwnershipEvents.clearPendingMoves();
    }

    private static void onPlayerLoggedOut(class_3222 player) {
        // Drops the leaving player's state in each subsystem. TunnelDigger receives the player's
        // method_5667 instead of the player.
        TunnelDigger.forget(player.method_5667());
        ProximityCue.forget(player);
        TheApproach.NearMusic.forget(player);
        TheReckoning.Music.forget(player);
        WoolChase.WoolMusic.forget(player);
        CarriedLight.clear(player);
        TheReckoning.forget(player);
    }

    private static void onDeath(class_1309 entity, class_1282 source) {
        // A boss death ends the reckoning as a win only when its method_5968 is a class_3222.
        // Either way, the method returns before the player branch.
        if (entity instanceof StalkerBossEntity boss) {
            if (boss.method_5968() instanceof class_3222 winner) {
                TheReckoning.end(winner, true);
                TheCycle.bossDefeated(winner);
            }
            return;
        }
        if (entity instanceof class_3222 player) {
            // A kill by the boss itself or by one of its attached parts counts as the boss's.
            class_1297 killer = source.method_5529();
            // A StalkerBossPart whose getParent is null does not count, so that death is not
            // treated as the boss's.
            boolean byBoss = killer instanceof StalkerBossEntity
                    || (killer instanceof StalkerBossPart part
                            && part.getParent() != null);
            // A player killed by anything else leaves TheReckoning and TheCycle untouched.
            if (byBoss) {
                TheReckoning.end(player, false);
                TheCycle.killedByBoss(player);
            }
        }
    }

    /**
     * Copies each stage's per-player state from the old player object onto its replacement, so
     * progress survives death and respawn.
     */
    private static void onPlayerClone(class_3222 original, class_3222 clone) {
        HeartToll.copy(original, clone);
        TheApproach.copy(original, clone);
        TheManifestation.copy(original, clone);
        TheReckoning.copy(original, clone);
        TheCycle.copy(original, clone);
    }

    private static void onPlayerLoggedIn(class_3222 player) {
        // Banished players are disconnected straight away.
        if (TheCycle.isBanished(player)) {
            // Passes TheCycle.farewell() to method_14367 on field_13987 and returns before
            // HeartToll.apply and CarriedLight.clearStale can run.
            player.field_13987.method_14367(TheCycle.farewell());
            return;
        }
        HeartToll.apply(player);
        CarriedLight.clearStale(player);
    }

    private static void onPlayerChangedDimension(class_3222 player) {
        // A dimension change reapplies HeartToll and clears the player's carried light.
        HeartToll.apply(player);
        CarriedLight.clear(player);
    }

    /**
     * This is public and takes a class_1936, so callers outside these events can report
     * placements. Only a class_3218 has its room data at pos invalidated.
     */
    public static void onBlockPlaced(class_1936 level, class_2338 pos) {
        if (level instanceof class_3218 serverLevel) {
            RoomManager.get(serverLevel).invalidateAt(pos);
        }
    }

    /**
     * Room data is invalidated whoever broke the block; TunnelDigger is told only when the breaker
     * is a class_3222.
     */
    private static void onBlockBroken(class_1937 level, class_1657 player, class_2338 pos) {
        if (level instanceof class_3218 serverLevel) {
            RoomManager.get(serverLevel).invalidateAt(pos);
            if (player instanceof class_3222 serverPlayer) {
                TunnelDigger.onMined(serverLevel, serverPlayer, pos);
            }
        }
    }

    /**
     * This also answers ALLOW_RESETTING_TIME above, reading bedsSkipNight on each call.
     */
    public static boolean bedsMayAdvanceTheClock() {
        return HSConfig.SERVER.bedsSkipNight.get();
    }
}
