package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.standin.nbt.NbtFiles;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for PlayerList (yarn: PlayerManager): players join (from their saved file), leave (saved),
 * and respawn as a new player object a second after death.
 */
public class class_3324 {
    private static final PacketSender NO_SENDER = new PacketSender() {};
    private static final int RESPAWN_DELAY = 20;

    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<class_3222, Integer> deadFor = new HashMap<>();

    /** Stand-in glue: the player list of that server. */
    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public int method_14568() { return 10; }

    public List<class_3222> method_14571() { return players; }

    /** Stand-in glue: the online player of that name, or null. */
    public class_3222 byName(String name) {
        for (class_3222 player : players) {
            if (player.method_7334().getName().equals(name)) return player;
        }
        return null;
    }

    /**
     * Stand-in glue: a player of that name joins, where their saved file says or at the overworld spawn,
     * and {@code ServerPlayConnectionEvents.JOIN} fires.
     */
    public class_3222 join(String name) {
        if (byName(name) != null) throw new IllegalStateException(name + " is already online");
        class_2487 saved = read(name);
        class_3218 level = null;
        if (saved != null && saved.method_10545("Dimension")) {
            level = server.method_3847(class_5321.method_29179(class_7924.field_41223,
                    new class_2960(saved.method_10558("Dimension"))));
        }
        if (level == null) level = server.method_30002();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, level, new GameProfile(id, name));
        if (saved != null) player.method_5651(saved);
        else placeAtSpawn(player, level);
        level.method_8649(player);
        players.add(player);
        server.print(name + " joined the game");
        for (var l : ServerPlayConnectionEvents.JOIN.listeners()) l.onPlayReady(player.field_13987, NO_SENDER, server);
        return player;
    }

    /** Stand-in glue: the player leaves: {@code DISCONNECT} fires, the player is saved and leaves its level. */
    public void remove(class_3222 player) {
        if (!players.remove(player)) return;
        deadFor.remove(player);
        for (var l : ServerPlayConnectionEvents.DISCONNECT.listeners()) l.onPlayDisconnect(player.field_13987, server);
        save(player);
        player.method_37908().removeEntity(player);
        player.method_31472();
        server.print(player.method_7334().getName() + " left the game");
    }

    /** Stand-in glue: writes every online player's file. */
    public void saveAll() {
        players.forEach(this::save);
    }

    /** Stand-in glue: one server tick: a player dead for a second respawns; sleepers may skip the night. */
    public void tick() {
        sleepThroughNight();
        for (class_3222 player : List.copyOf(players)) {
            if (player.method_5805()) continue;
            int ticks = deadFor.merge(player, 1, Integer::sum);
            if (ticks == 1) server.print(player.method_7334().getName() + " died");
            if (ticks >= RESPAWN_DELAY) respawn(player);
        }
    }

    /**
     * A new player object takes the dead one's place and connection, at its bed while that still stands,
     * otherwise at the overworld spawn.
     */
    private void respawn(class_3222 dead) {
        deadFor.remove(dead);
        class_2338 bed = dead.respawnPos;
        class_3218 bedLevel = bed == null ? null : server.method_3847(dead.respawnLevel);
        boolean atBed = bedLevel != null && bedLevel.method_8320(bed).method_26204() instanceof class_2244;
        class_3218 level = atBed ? bedLevel : server.method_30002();
        dead.method_37908().removeEntity(dead);
        dead.method_31472();
        class_3222 fresh = new class_3222(server, level, dead.method_7334());
        fresh.field_13987 = dead.field_13987;
        fresh.field_13987.setPlayer(fresh);
        for (var l : ServerPlayerEvents.COPY_FROM.listeners()) l.copyFromPlayer(dead, fresh, false);
        if (atBed) {
            fresh.respawnPos = bed;
            fresh.respawnLevel = dead.respawnLevel;
            fresh.method_5808(bed.method_10263() + 0.5, bed.method_10264() + 0.5625, bed.method_10260() + 0.5, 0.0F, 0.0F);
        } else {
            if (bed != null) fresh.receive("chat You have no home bed or charged respawn anchor, or it was obstructed");
            placeAtSpawn(fresh, level);
        }
        level.method_8649(fresh);
        players.set(players.indexOf(dead), fresh);
        server.print(String.format("%s respawned at %.1f %.1f %.1f", fresh.method_7334().getName(),
                fresh.method_23317(), fresh.method_23318(), fresh.method_23321()));
        for (var l : ServerPlayerEvents.AFTER_RESPAWN.listeners()) l.afterRespawn(dead, fresh, false);
    }

    /**
     * Every player in the overworld asleep for 100 ticks: ALLOW_RESETTING_TIME is asked for each, and when
     * all allow it the clock skips to the next morning and they get up.
     */
    private void sleepThroughNight() {
        class_3218 level = server.method_30002();
        List<class_3222> sleepers = level.method_18456();
        if (sleepers.isEmpty()) return;
        for (class_3222 player : sleepers) if (!player.sleptLongEnough()) return;
        for (class_3222 player : sleepers) {
            for (var l : EntitySleepEvents.ALLOW_RESETTING_TIME.listeners()) if (!l.allowResettingTime(player)) return;
        }
        long next = level.method_8532() + 24000L;
        level.method_29199(next - next % 24000L);
        sleepers.forEach(class_1657::stopSleeping);
    }

    /**
     * At the world spawn's column, on the highest block with a full top under the first that blocks
     * motion, as the game finds a new player's footing.
     */
    private static void placeAtSpawn(class_3222 player, class_3218 level) {
        class_2338 spawn = level.method_43126();
        int y = level.method_8624(class_2902.class_2903.field_13197, spawn.method_10263(), spawn.method_10260());
        class_2338 feet = new class_2338(spawn.method_10263(), y, spawn.method_10260());
        while (feet.method_10264() > level.method_31607()
                && !level.method_8320(feet.method_10074()).method_26234(level, feet.method_10074())) {
            feet = feet.method_10074();
        }
        player.method_5808(feet.method_10263() + 0.5, feet.method_10264(), feet.method_10260() + 0.5, 0.0F, 0.0F);
    }

    private Path file(String name) {
        return server.worldDir().resolve("playerdata").resolve(name + ".dat");
    }

    private class_2487 read(String name) {
        try {
            return NbtFiles.read(file(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void save(class_3222 player) {
        class_2487 tag = player.method_5647(new class_2487());
        tag.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
        try {
            Path file = file(player.method_7334().getName());
            Files.createDirectories(file.getParent());
            NbtFiles.write(tag, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
