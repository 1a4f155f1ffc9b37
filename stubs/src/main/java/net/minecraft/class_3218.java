package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.standin.nbt.NbtFiles;
import net.minecraft.server.standin.world.WorldData;
import net.minecraft.server.standin.world.Worldgen;

/**
 * Stand-in for ServerLevel (yarn: ServerWorld): generates chunks when they are first needed, ticks
 * its entities, and keeps its saved data, entities and changed blocks in its folder.
 */
public class class_3218 extends class_1937 implements class_5281 {
    /** How many chunks round the world spawn the game keeps loaded in the overworld. */
    private static final int SPAWN_CHUNKS = 11;

    private final MinecraftServer server;
    private final class_2794 generator;
    private final long seed;
    private final class_7138 randomState;
    private final class_3215 chunkSource;
    private final class_5138 structures = new class_5138();
    private final class_26 dataStorage;
    private final Path folder;
    /** Chunks with their terrain, waiting for their features. */
    private final Long2ObjectOpenHashMap<class_2818> unfinished = new Long2ObjectOpenHashMap<>();
    private final LongOpenHashSet forced = new LongOpenHashSet();
    /**
     * Blocks set since their chunk was generated, by chunk: the position and state, and the block
     * entity's data. Written on save and set again when the chunk is generated after a restart.
     */
    private final Long2ObjectOpenHashMap<Map<Long, class_2487>> edits = new Long2ObjectOpenHashMap<>();

    /** Stand-in glue: a level of the server, its data kept in {@code folder}. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 type, class_2794 generator, Path folder) {
        this(server, key, type, generator, folder, 0L, new WorldData());
    }

    /** Stand-in glue: a level of a world of that seed, sharing {@code data} with the world's other levels. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 type, class_2794 generator, Path folder,
                      long seed, WorldData data) {
        super(key, type, data, false);
        this.server = server;
        this.generator = generator;
        this.seed = seed;
        this.folder = folder;
        this.randomState = new class_7138(seed);
        this.chunkSource = new class_3215(generator, randomState);
        this.dataStorage = new class_26(folder.resolve("data"));
        for (class_2487 edit : list(read("chunks.dat"), "Edits")) {
            long pos = edit.method_10537("pos");
            edits.computeIfAbsent(chunkKey(pos), k -> new HashMap<>()).put(pos, edit);
        }
        for (class_2487 tag : list(read("entities.dat"), "Entities")) {
            class_2960 id = new class_2960(tag.method_10558("id"));
            class_1297 entity = class_7923.field_41177.ids().contains(id) ? class_7923.field_41177.get(id).method_5883(this) : null;
            if (entity == null) continue;
            entity.method_5651(tag);
            method_8649(entity);
        }
    }

    private static long chunkKey(long pos) {
        return class_1923.method_8331(class_2338.method_10061(pos) >> 4, class_2338.method_10083(pos) >> 4);
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    @Override
    public int method_8615() { return generator.method_16398(); }

    public class_3215 method_14178() { return chunkSource; }

    public class_26 method_17983() { return dataStorage; }

    public class_5138 method_27056() { return structures; }

    // Chunks

    /** The chunk, finished or with its terrain only; null if it has not been started. */
    class_2818 chunkForGeneration(int cx, int cz) {
        long key = class_1923.method_8331(cx, cz);
        class_2818 chunk = chunks.get(key);
        return chunk != null ? chunk : unfinished.get(key);
    }

    /**
     * Generates the chunk as the game does: terrain (fill, surface, carvers) for it and its eight
     * neighbours, then its features and first mobs in a region over the nine, then the blocks
     * changed before the last save; then CHUNK_LOAD fires.
     */
    @Override
    protected class_2818 loadChunk(int cx, int cz) {
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) terrain(cx + dx, cz + dz);
        class_2818 chunk = unfinished.get(class_1923.method_8331(cx, cz));
        class_3233 region = new class_3233(this, chunk.method_12004());
        generator.method_12102(region, chunk, structures);
        generator.method_12107(region);
        for (class_2487 edit : edits.getOrDefault(chunk.method_12004().method_8324(), Map.of()).values()) {
            class_2338 pos = class_2338.method_10092(edit.method_10537("pos"));
            chunk.method_12010(pos, Worldgen.state(edit.method_10558("state")), false);
            class_2586 entity = chunk.method_8321(pos);
            if (entity != null && edit.method_10545("block_entity")) entity.load(edit.method_10562("block_entity"));
        }
        unfinished.remove(chunk.method_12004().method_8324());
        addChunk(chunk);
        for (ServerChunkEvents.Load listener : ServerChunkEvents.CHUNK_LOAD.listeners()) listener.onChunkLoad(this, chunk);
        return chunk;
    }

    private void terrain(int cx, int cz) {
        if (chunkForGeneration(cx, cz) != null) return;
        class_2818 chunk = new class_2818(this, new class_1923(cx, cz));
        unfinished.put(chunk.method_12004().method_8324(), chunk);
        class_3233 region = new class_3233(this, chunk.method_12004());
        generator.method_12088(Runnable::run, new class_6748(), randomState, structures, chunk).join();
        generator.method_12110(region, structures, randomState, chunk);
        generator.method_12108(region, seed, randomState, new class_4543(), structures, chunk, class_2893.class_2894.field_13169);
    }

    /** A loaded chunk, or one of the overworld's spawn area, which the game keeps loaded (here it is generated when first read). */
    @Override
    public boolean method_8477(class_2338 pos) {
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        return super.method_8477(pos) || data.owner == this && pos.method_10264() >= method_31607() && pos.method_10264() < method_31600()
                && Math.max(Math.abs(cx - (data.spawn.method_10263() >> 4)), Math.abs(cz - (data.spawn.method_10260() >> 4))) <= SPAWN_CHUNKS;
    }

    /** Loads the chunk on; nothing is ever unloaded, so off only forgets it. */
    public boolean method_17988(int cx, int cz, boolean force) {
        if (!force) return forced.remove(class_1923.method_8331(cx, cz));
        method_8497(cx, cz);
        return forced.add(class_1923.method_8331(cx, cz));
    }

    /** Sets the state and remembers it for the chunk's next generation. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!super.method_8652(pos, state, flags)) return false;
        class_2487 edit = new class_2487();
        edit.method_10544("pos", pos.method_10063());
        edit.method_10582("state", state.toString());
        edits.computeIfAbsent(chunkKey(pos.method_10063()), k -> new HashMap<>()).put(pos.method_10063(), edit);
        return true;
    }

    // Entities, particles

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> type, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (e.method_5864() == type && !e.method_31481() && predicate.test((T) e)) found.add((T) e);
        return found;
    }

    /** Particles are not drawn; the count of players near enough to see them is returned. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int seen = 0;
        for (class_3222 player : method_18456())
            if (method_14166(player, particle, false, x, y, z, count, dx, dy, dz, speed)) seen++;
        return seen;
    }

    /** Whether the player is within 32 blocks (512 when forced) to see them. */
    public boolean method_14166(class_3222 player, class_2394 particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = force ? 512 : 32;
        return player.method_37908() == this && player.method_5649(x, y, z) < range * range;
    }

    // Time and weather

    public void method_29199(long time) { data.dayTime = time; }

    public void method_27910(int clearTime, int rainTime, boolean raining, boolean thundering) {
        data.clearTime = clearTime;
        data.rainTime = rainTime;
        data.raining = raining;
        data.thundering = thundering;
    }

    /**
     * Stand-in glue: one server tick: the world's clock (in the overworld), the rain level, chunks
     * within two of each player loaded, then every entity not removed ticks and removed ones go.
     */
    public void tick() {
        if (data.owner == this) data.tick();
        if (method_8597().comp_642()) rainLevel = Math.max(0, Math.min(1, rainLevel + (data.raining ? 0.01f : -0.01f)));
        for (class_3222 player : method_18456()) {
            int cx = player.method_24515().method_10263() >> 4, cz = player.method_24515().method_10260() >> 4;
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++) method_8497(cx + dx, cz + dz);
        }
        for (class_1297 entity : new ArrayList<>(entities))
            if (!entity.method_31481()) entity.method_5773();
        entities.removeIf(class_1297::method_31481);
    }

    // Saving

    /**
     * Stand-in glue: writes the saved data, the world's clock (in the overworld), the entities other
     * than players, and the changed blocks with their block entities.
     */
    public void save() {
        dataStorage.save();
        if (data.owner == this) data.write(folder);
        class_2499 saved = new class_2499();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 || entity.method_31481() || !entity.method_31746()) continue;
            class_2487 tag = entity.method_5647(new class_2487());
            tag.method_10582("id", class_7923.field_41177.method_10221(entity.method_5864()).toString());
            saved.add(tag);
        }
        write("entities.dat", "Entities", saved);
        class_2499 changed = new class_2499();
        for (Map<Long, class_2487> chunkEdits : edits.values())
            for (class_2487 edit : chunkEdits.values()) {
                class_2818 chunk = chunks.get(chunkKey(edit.method_10537("pos")));
                class_2586 entity = chunk == null ? null : chunk.method_8321(class_2338.method_10092(edit.method_10537("pos")));
                if (entity != null) edit.method_10566("block_entity", entity.save());
                changed.add(edit);
            }
        write("chunks.dat", "Edits", changed);
    }

    private class_2487 read(String name) {
        try {
            return NbtFiles.read(folder.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(String name, String key, class_2499 list) {
        class_2487 tag = new class_2487();
        tag.method_10566(key, list);
        try {
            NbtFiles.write(tag, folder.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<class_2487> list(class_2487 tag, String key) {
        List<class_2487> found = new ArrayList<>();
        class_2499 list = tag == null ? new class_2499() : tag.method_10554(key, 10);
        for (int i = 0; i < list.size(); i++) found.add(list.method_10602(i));
        return found;
    }
}
