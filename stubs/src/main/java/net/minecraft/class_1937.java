package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalLong;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.standin.world.WorldData;

/**
 * Stand-in for Level (yarn: World): blocks in chunks with their block light, the entities, and the
 * clock and weather of the world.
 */
public abstract class class_1937 implements class_1936 {
    public class_5819 field_9229;
    public boolean field_9236;
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));

    private final class_5321<class_1937> key;
    private final class_2874 type;
    /** Stand-in glue: the clock, weather, difficulty and spawn every level of the world shares. */
    protected final WorldData data;
    /** Loaded chunks (features placed) by packed chunk pos. */
    final Long2ObjectOpenHashMap<class_2818> chunks = new Long2ObjectOpenHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    /** Packed section positions whose block light is to be worked out again before the next light query. */
    private final LongOpenHashSet darkSections = new LongOpenHashSet();
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();
    float rainLevel;

    /** Stand-in glue: a level of that dimension; {@code data} is shared with the world's other levels. */
    protected class_1937(class_5321<class_1937> key, class_2874 type, WorldData data, boolean client) {
        this.key = key;
        this.type = type;
        this.data = data;
        this.field_9236 = client;
        this.field_9229 = class_5819.method_43049(key.method_29177().hashCode());
        if (data.owner == null) data.owner = this;
    }

    /** A level with overworld bounds, for subclasses that set up their dimension later. */
    protected class_1937() {
        this(field_25179, new class_2874(OptionalLong.empty(), true, false, -64, 384, 0f), new WorldData(), true);
    }

    public class_5321<class_1937> method_27983() { return key; }

    @Override
    public class_2874 method_8597() { return type; }

    @Override
    public int method_31607() { return type.minY(); }

    @Override
    public int method_31605() { return type.height(); }

    @Override
    public int method_8615() { return 63; }

    // Chunks and blocks

    public class_2818 method_8497(int cx, int cz) {
        class_2818 chunk = chunks.get(class_1923.method_8331(cx, cz));
        return chunk != null ? chunk : loadChunk(cx, cz);
    }

    /** Stand-in glue: makes the chunk at cx, cz when it is first needed (the server generates it). */
    protected class_2818 loadChunk(int cx, int cz) {
        class_2818 chunk = new class_2818(this, new class_1923(cx, cz));
        addChunk(chunk);
        return chunk;
    }

    /** Stand-in glue: puts a finished chunk into the level; its light is worked out when next asked for. */
    protected void addChunk(class_2818 chunk) {
        chunk.loaded = true;
        chunks.put(chunk.method_12004().method_8324(), chunk);
        int sx = chunk.method_12004().field_9181, sz = chunk.method_12004().field_9180;
        for (int i = 0; i < chunk.method_32890(); i++) darkSections.add(sectionKey(sx, chunk.method_31604(i), sz));
    }

    private boolean inHeight(int y) { return y >= method_31607() && y < method_31600(); }

    private class_2818 chunkAt(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return inHeight(pos.method_10264()) ? chunkAt(pos).method_8320(pos) : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return inHeight(pos.method_10264()) ? chunkAt(pos).method_8321(pos) : null;
    }

    /** Sets a state (the flags change nothing here); heightmaps, block entity and light follow. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!inHeight(pos.method_10264())) return false;
        class_2680 old = chunkAt(pos).method_12010(pos, state, false);
        if (old == state) return false;
        if (old.method_26213() != state.method_26213() || old.method_26234(this, pos) != state.method_26234(this, pos)) {
            int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
            for (int sx = (x - 15) >> 4; sx <= (x + 15) >> 4; sx++)
                for (int sy = (y - 15) >> 4; sy <= (y + 15) >> 4; sy++)
                    for (int sz = (z - 15) >> 4; sz <= (z + 15) >> 4; sz++) darkSections.add(sectionKey(sx, sy, sz));
        }
        return true;
    }

    public boolean method_8477(class_2338 pos) {
        return inHeight(pos.method_10264()) && chunks.containsKey(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4));
    }

    /** Breaks the block (no drops here). */
    public boolean method_22352(class_2338 pos, boolean drop) {
        return !method_8320(pos).method_26215() && method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return method_8497(x >> 4, z >> 4).method_12005(type, x, z) + 1;
    }

    public class_2784 method_8621() { return border; }

    /** No block collision shape and no solid entity other than {@code entity} in the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        class_2338.class_2339 at = new class_2338.class_2339();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.field_1325); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (!method_8320(at.method_10103(x, y, z)).method_26220(this, at).method_1110()) return false;
        for (class_1297 other : entities)
            if (other != entity && !other.method_31481() && other.method_30948() && other.method_5829().intersects(box)) return false;
        return true;
    }

    /** Stand-in glue: the entity-inside hook of each block the entity's box overlaps, as each entity tick calls it. */
    public void touchBlocks(class_1297 entity) {
        class_238 box = entity.method_5829();
        class_2338.class_2339 at = new class_2338.class_2339();
        for (int x = class_3532.method_15357(box.minX + 1.0E-7); x <= class_3532.method_15357(box.maxX - 1.0E-7); x++)
            for (int y = class_3532.method_15357(box.minY + 1.0E-7); y <= class_3532.method_15357(box.field_1325 - 1.0E-7); y++)
                for (int z = class_3532.method_15357(box.minZ + 1.0E-7); z <= class_3532.method_15357(box.maxZ - 1.0E-7); z++) {
                    if (entity.method_37908() != this || entity.method_31481()) return;
                    class_2680 state = method_8320(at.method_10103(x, y, z));
                    state.method_26204().method_9548(state, this, at.method_10062(), entity);
                }
    }

    // Light

    private static long sectionKey(int sx, int sy, int sz) {
        return ((long) sx & 0x3FFFFF) << 42 | ((long) sz & 0x3FFFFF) << 20 | (sy & 0xFFFFF);
    }

    /** The section holding block pos, or null when its chunk is not loaded or y is out of range. */
    private class_2826 loadedSection(int x, int y, int z) {
        if (!inHeight(y)) return null;
        class_2818 chunk = chunks.get(class_1923.method_8331(x >> 4, z >> 4));
        return chunk == null ? null : chunk.method_38259((y - method_31607()) >> 4);
    }

    private int light(long pos) {
        int x = class_2338.method_10061(pos), y = class_2338.method_10071(pos), z = class_2338.method_10083(pos);
        class_2826 section = loadedSection(x, y, z);
        return section == null ? 0 : section.light(class_2826.index(x, y, z));
    }

    /**
     * Works block light out again in the sections marked dark: clears them, then spreads light, one
     * less per step and stopped by full-cube blocks, from their emitters and from the lit cells
     * bordering them.
     */
    private void relight() {
        if (darkSections.isEmpty()) return;
        LongOpenHashSet dark = new LongOpenHashSet();
        for (long key : darkSections) {
            int sx = (int) (key >> 42), sz = (int) (key << 22 >> 42), sy = (int) (key << 44 >> 44);
            class_2826 section = loadedSection(sx << 4, sy << 4, sz << 4);
            if (section == null) continue;
            section.light = null;
            dark.add(key);
        }
        darkSections.clear();
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        class_2338.class_2339 at = new class_2338.class_2339();
        for (long key : dark) {
            int bx = (int) (key >> 42) << 4, bz = (int) (key << 22 >> 42) << 4, by = (int) (key << 44 >> 44) << 4;
            class_2826 section = loadedSection(bx, by, bz);
            for (int i = 0; i < 4096 && section.emitters > 0; i++) {
                int x = bx + (i & 15), y = by + (i >> 8), z = bz + (i >> 4 & 15);
                int emitted = section.method_12254(x & 15, y & 15, z & 15).method_26213();
                if (emitted > 0) {
                    section.setLight(i, emitted);
                    queue.enqueue(class_2338.method_10064(x, y, z));
                }
            }
            for (class_2350 side : class_2350.values()) {
                int nx = bx + side.method_10148() * 16, ny = by + side.method_10164() * 16, nz = bz + side.method_10165() * 16;
                if (dark.contains(sectionKey(nx >> 4, ny >> 4, nz >> 4)) || loadedSection(nx, ny, nz) == null) continue;
                for (int a = 0; a < 16; a++)
                    for (int b = 0; b < 16; b++) {
                        int x = side.method_10148() != 0 ? (side.method_10148() > 0 ? nx : nx + 15) : bx + a;
                        int y = side.method_10164() != 0 ? (side.method_10164() > 0 ? ny : ny + 15) : by + (side.method_10148() != 0 ? a : b);
                        int z = side.method_10165() != 0 ? (side.method_10165() > 0 ? nz : nz + 15) : bz + b;
                        long pos = class_2338.method_10064(x, y, z);
                        if (light(pos) > 1) queue.enqueue(pos);
                    }
            }
        }
        while (!queue.isEmpty()) {
            long pos = queue.dequeueLong();
            int next = light(pos) - 1;
            for (class_2350 side : class_2350.values()) {
                int x = class_2338.method_10061(pos) + side.method_10148();
                int y = class_2338.method_10071(pos) + side.method_10164();
                int z = class_2338.method_10083(pos) + side.method_10165();
                class_2826 section = loadedSection(x, y, z);
                int i = class_2826.index(x, y, z);
                if (section == null || section.light(i) >= next) continue;
                if (section.method_12254(x & 15, y & 15, z & 15).method_26234(this, at.method_10103(x, y, z))) continue;
                section.setLight(i, next);
                if (next > 1) queue.enqueue(class_2338.method_10064(x, y, z));
            }
        }
    }

    /** The y above the highest full-cube block of the column: sky light is 15 from there up. */
    private int skyTop(int x, int z) {
        class_2338.class_2339 at = new class_2338.class_2339();
        int y = method_8624(class_2902.class_2903.field_13197, x, z) - 1;
        while (y >= method_31607() && !method_8320(at.method_10103(x, y, z)).method_26234(this, at)) y--;
        return y + 1;
    }

    public boolean method_8311(class_2338 pos) {
        return type.comp_642() && pos.method_10264() >= skyTop(pos.method_10263(), pos.method_10260());
    }

    /**
     * Block light as spread; sky light 15 under open sky and one less per step away from it (searched
     * outward from pos), none in a dimension without sky light.
     */
    public int method_8314(class_1944 layer, class_2338 pos) {
        if (layer == class_1944.field_9282) {
            method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
            relight();
            return light(pos.method_10063());
        }
        if (!type.comp_642()) return 0;
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        LongOpenHashSet seen = new LongOpenHashSet();
        queue.enqueue(pos.method_10063());
        seen.add(pos.method_10063());
        class_2338.class_2339 at = new class_2338.class_2339();
        for (int distance = 0; distance < 15 && !queue.isEmpty(); distance++) {
            for (int n = queue.size(); n > 0; n--) {
                long p = queue.dequeueLong();
                int x = class_2338.method_10061(p), y = class_2338.method_10071(p), z = class_2338.method_10083(p);
                if (y >= skyTop(x, z)) return 15 - distance;
                for (class_2350 side : class_2350.values()) {
                    at.method_10103(x + side.method_10148(), y + side.method_10164(), z + side.method_10165());
                    if (inHeight(at.method_10264()) && seen.add(at.method_10063()) && !method_8320(at).method_26234(this, at))
                        queue.enqueue(at.method_10063());
                }
            }
        }
        return 0;
    }

    /** Stand-in glue: the brightest of the two layers, sky light lowered by {@code darkness}. */
    public int method_22339(class_2338 pos, int darkness) {
        return Math.max(method_8314(class_1944.field_9284, pos) - darkness, method_8314(class_1944.field_9282, pos));
    }

    // Entities

    /** Stand-in glue: every entity of the level, players included. */
    public List<class_1297> entities() { return Collections.unmodifiableList(entities); }

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity) || method_14190(entity.method_5667()) != null) return false;
        entities.add(entity);
        return true;
    }

    /** Stand-in glue: takes an entity out of this level without removing it (it moves to another level). */
    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    /** The entity with that UUID in this level, or null. */
    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (cls.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && predicate.test(cls.cast(e))) found.add(cls.cast(e));
        return found;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> cls, class_238 box) {
        return method_8390(cls, box, e -> !e.method_7325());
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        return players;
    }

    public class_1657 method_18470(UUID id) {
        return method_14190(id) instanceof class_1657 p ? p : null;
    }

    /** The nearest non-spectator player within distance (any distance when negative); creative ones skipped if asked. */
    public class_1657 method_18459(double x, double y, double z, double distance, boolean ignoreCreative) {
        class_1657 nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (class_1297 e : entities) {
            if (!(e instanceof class_1657 p) || p.method_31481() || p.method_7325() || ignoreCreative && p.method_7337()) continue;
            double d = p.method_5649(x, y, z);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    public class_1657 method_18460(class_1297 entity, double distance) {
        return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), distance, false);
    }

    // Sounds, particles, explosions

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        String id = String.valueOf(class_7923.field_41172.method_10221(sound));
        double range = 16 * Math.max(1, volume);
        for (class_3222 player : method_18456())
            if (player != except && player.method_5649(x, y, z) <= range * range)
                player.receive(String.format("sound %s at %.1f %.1f %.1f", id, x, y, z));
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /** A sound only this side hears: nothing on the server. */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean delayed) {}

    /** Blows up the blocks in reach (none for NONE) and hurts the entities near. */
    public class_1927 method_8437(class_1297 source, double x, double y, double z, float power, class_1937.class_7867 interaction) {
        class_1927 explosion = new class_1927(this, source, x, y, z, power, interaction != class_7867.field_40888);
        explosion.explode();
        explosion.method_8350(true);
        return explosion;
    }

    public class_8109 method_48963() { return damageSources; }

    // Time, weather, difficulty

    public long method_8510() { return data.gameTime; }

    public long method_8532() { return data.dayTime; }

    /**
     * Where the sun is, in radians: 0 at noon, pi at midnight, the day's fraction bent so that days
     * run longer than nights (a fixed-time dimension keeps its time).
     */
    public float method_8442(float partialTick) {
        double day = Math.floorMod(type.fixedTime().orElse(data.dayTime) - 6000, 24000) / 24000.0;
        return (float) ((2 * day + 0.5 - Math.cos(day * Math.PI) / 2) / 3 * 2 * Math.PI);
    }

    /** Sky darkness 0 (noon) .. 11 (midnight), deeper in rain and thunder. */
    @Override
    public int method_8594() {
        double daylight = Math.max(0, Math.min(1, Math.cos(method_8442(1f)) * 2 + 0.5));
        double rain = method_8430(1f) * 0.3125;
        double weather = (1 - rain) * (data.thundering ? 1 - rain : 1);
        return (int) ((1 - daylight * weather) * 11);
    }

    public boolean method_23886() { return !type.method_29960() && method_8594() >= 4; }

    public float method_8430(float partialTick) { return rainLevel; }

    @Override
    public class_1267 method_8407() { return data.difficulty; }

    /** Stand-in glue: sets the world's difficulty (the difficulty command). */
    public void setDifficulty(class_1267 difficulty) { data.difficulty = difficulty; }

    @Override
    public class_1266 method_8404(class_2338 pos) { return new class_1266(data.difficulty); }

    public class_2338 method_43126() { return data.spawn; }

    public enum class_7867 {
        field_40888, // NONE: no block damage
        field_40891; // TNT: blows up blocks
    }
}
