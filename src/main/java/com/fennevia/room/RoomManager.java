package com.fennevia.room;

import com.fennevia.HSConfig;
import com.fennevia.block.ClaimLanternBlock;
import com.fennevia.owner.PlacedBlocks;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_18;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7045;

/**
 * The level's tracked rooms and who owns each one.
 *
 * <p>Rooms are recomputed, not persisted. Only {@link RoomState ownership state} is persisted, keyed by each
 * room's {@link Room#key identity cell}. The room currently under a player is rescanned every tick; the rest are
 * revalidated a few at a time, without the cost of rescanning every room every tick.
 */
public final class RoomManager extends class_18 {

    public static final String FILE = "fennevia_rooms";

    /** Hard cap on tracked rooms; the furthest from any player is evicted past this. */
    private static final int MAX_TRACKED_ROOMS = 96;

    /** Rooms individually revalidated per tick, round-robin. */
    private static final int REVALIDATE_PER_TICK = 6;

    /** Ownership state per room, keyed by room identity. The only persisted data. */
    private final Long2ObjectMap<RoomState> states = new Long2ObjectOpenHashMap<>();

    /** The currently tracked rooms, keyed by room identity. Never persisted. */
    private final Long2ObjectMap<Cached> cache = new Long2ObjectOpenHashMap<>();

    /** Every air cell of a tracked room that is the player's (or a village home's). Never persisted. */
    private LongOpenHashSet protectedCells = new LongOpenHashSet();

    /** Every air cell of a tracked room that is not protected. Never persisted. */
    private LongOpenHashSet territoryCells = new LongOpenHashSet();

    /** The same as {@link #territoryCells} in array form. */
    private long[] territoryArray = new long[0];

    /** Rebuilt lazily from the cache; cheap enough to rebuild the whole set rather than maintain it incrementally. */
    private boolean setsStale = true;

    private int revalidateCursor;

    /**
     * Either load or the no-argument constructor supplies the instance, stored under FILE.
     */
    public static RoomManager get(class_3218 level) {
        return level.method_17983().method_17924(RoomManager::load, RoomManager::new, FILE);
    }

    // ---------------------------------------------------------------------------------------------------------
    // Queries
    // ---------------------------------------------------------------------------------------------------------

    /** True when this air position is inside a protected room. */
    public boolean isProtected(class_2338 air) {
        return protectedCells.contains(air.method_10063());
    }

    public boolean isProtected(int x, int y, int z) {
        return protectedCells.contains(class_2338.method_10064(x, y, z));
    }

    /**
     * True when the open cell this entity stands in is inside a protected room: the cell above its feet
     * where those stand on a rug or slab, which the room scan counts as boundary.
     */
    public boolean isProtected(class_1297 entity) {
        class_2338 feet = entity.method_24515();
        class_1937 level = entity.method_37908();
        return isProtected(RoomScanner.isOpen(level, feet, level.method_8320(feet)) ? feet : feet.method_10084());
    }

    /** True when this air position is inside a tracked room that is not protected. */
    public boolean isTerritory(class_2338 air) {
        return territoryCells.contains(air.method_10063());
    }

    /** The territory cells. */
    public LongOpenHashSet territoryCells() {
        // rebuildSets replaces this set rather than clearing it, so a reference kept by a caller
        // goes stale after the next rebuild.
        return territoryCells;
    }

    /** The array form of {@link #territoryCells()}. */
    public long[] territoryArray() {
        return territoryArray;
    }

    /** The currently tracked room with this identity key, or {@code null}. */
    public @Nullable Room cachedRoom(long roomKey) {
        Cached cached = cache.get(roomKey);
        return cached == null ? null : cached.room;
    }

    public List<Room> trackedRooms() {
        // A fresh list on each call; the Room objects inside are shared, not copied.
        List<Room> out = new ArrayList<>(cache.size());
        for (Cached cached : cache.values()) {
            out.add(cached.room);
        }
        return out;
    }

    /** Only the tracked rooms that have actually been claimed. */
    public List<Room> claimedRooms() {
        List<Room> out = new ArrayList<>();
        for (Long2ObjectMap.Entry<Cached> entry : cache.long2ObjectEntrySet()) {
            // Only tracked rooms are listed; a claimed state whose room is not in the cache is
            // left out.
            RoomState state = states.get(entry.getLongKey());
            if (state != null && state.claimed) {
                out.add(entry.getValue().room);
            }
        }
        return out;
    }

    /**
     * Rooms that are someone's: built by a player, holding a Claim Lantern, or claimed.
     */
    public List<Room> ownedRooms() {
        List<Room> out = new ArrayList<>();
        for (Long2ObjectMap.Entry<Cached> entry : cache.long2ObjectEntrySet()) {
            Cached cached = entry.getValue();
            RoomState state = states.get(entry.getLongKey());
            // Village homes are not included here, although rebuildSets protects them.
            if (cached.playerBuilt || cached.hasClaimLantern || (state != null && state.claimed)) {
                out.add(cached.room);
            }
        }
        return out;
    }

    public @Nullable RoomState state(long roomKey) {
        return states.get(roomKey);
    }

    // ---------------------------------------------------------------------------------------------------------
    // Scanning
    // ---------------------------------------------------------------------------------------------------------

    /**
     * Scans for the room containing {@code origin} and registers the result.
     */
    public @Nullable Room scanAt(class_3218 level, class_2338 origin) {
        Room room = RoomScanner.scan(level, origin, HSConfig.SERVER.maxRoomVolume.get());
        if (room == null) {
            return null;
        }
        register(level, room);
        return room;
    }

    /** Forgets every tracked room whose cells or boundary contain this position. Used on block changes. */
    public void invalidateAt(class_2338 where) {
        long packed = where.method_10063();
        LongArrayList doomed = null;
        // Keys are collected first and removed after the loop, so the map is not changed while its
        // entry set is iterated. Ownership state in states is kept and can be picked up later by
        // adoptDisplacedClaim.
        for (var entry : cache.long2ObjectEntrySet()) {
            Room room = entry.getValue().room;
            if (room.contains(packed) || room.boundary().contains(packed)) {
                if (doomed == null) {
                    doomed = new LongArrayList();
                }
                doomed.add(entry.getLongKey());
            }
        }
        if (doomed != null) {
            for (int i = 0; i < doomed.size(); i++) {
                cache.remove(doomed.getLong(i));
            }
            setsStale = true;
        }
    }

    /** Rebuilds the protection and territory sets if anything invalidated them. Cheap when they are still valid. */
    public void refresh(class_3218 level) {
        if (setsStale) {
            rebuildSets(level, PlacedBlocks.get(level));
        }
    }

    /**
     * Advances room tracking in three phases:
     *
     * <ol>
     *   <li>Every non-spectator player's room is scanned, registered and its claim dwell advanced.</li>
     *   <li>Up to {@link #REVALIDATE_PER_TICK} other tracked rooms are rescanned, round-robin.</li>
     *   <li>Any room whose centre is beyond {@code roomRegistryRadius} of every player is forgotten.</li>
     * </ol>
     */
    public void tick(class_3218 level, int invaderTickInterval) {
        // Order matters: players' rooms are registered first so their keys go into occupied and
        // revalidateSome skips them; distant rooms are dropped next; the sets are rebuilt last so
        // they reflect every change made this tick.
        long time = level.method_8510();
        PlacedBlocks placed = PlacedBlocks.get(level);
        int maxVolume = HSConfig.SERVER.maxRoomVolume.get();
        LongOpenHashSet occupied = new LongOpenHashSet();

        for (class_3222 player : level.method_18456()) {
            if (player.method_7325()) {
                continue;
            }
            Room room = RoomScanner.scan(level, player.method_24515(), maxVolume);
            if (room == null) {
                continue;
            }
            Cached cached = register(level, room);
            occupied.add(room.key());
            // Dwell grows by invaderTickInterval per call, not by one per game tick.
            updateOccupied(level, cached, placed, time, invaderTickInterval);
        }

        revalidateSome(level, placed, time, occupied);
        forgetDistantRooms(level);

        if (setsStale) {
            rebuildSets(level, placed);
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------------------------------------------

    private Cached register(class_3218 level, Room room) {
        Cached cached = cache.get(room.key());
        // Eviction happens only when a new key is inserted, and before the put, so the incoming
        // room is never the one evicted and the cache never exceeds MAX_TRACKED_ROOMS.
        if (cached == null) {
            if (cache.size() >= MAX_TRACKED_ROOMS) {
                evictFurthest(level);
            }
            cached = new Cached();
            cache.put(room.key(), cached);
        }
        cached.room = room;
        cached.scannedAtGameTime = level.method_8510();
        // Lantern and player-built flags are recomputed on every registration, but inVillage is
        // not, because an existing Cached entry is reused.
        cached.hasClaimLantern = hasLitClaimLantern(level, room);
        cached.playerBuilt = room.playerBuiltFraction(PlacedBlocks.get(level))
                >= HSConfig.SERVER.playerBuiltFraction.get();

        adoptDisplacedClaim(room);

        // A new room can absorb or split an old one, so the derived sets are stale.
        setsStale = true;
        return cached;
    }

    /**
     * A room's identity is its lowest packed cell, so a room that changes shape can get a different key and leave
     * its earned state orphaned. If the new room contains an existing state's identity cell, move that state over.
     */
    private void adoptDisplacedClaim(Room room) {
        // If the new key already has its own state, nothing is moved.
        if (states.containsKey(room.key())) {
            return;
        }
        long adopt = 0L;
        boolean found = false;
        // The first match in hash order wins; any other old states inside the room stay under
        // their old keys.
        for (var entry : states.long2ObjectEntrySet()) {
            if (room.contains(entry.getLongKey())) {
                adopt = entry.getLongKey();
                found = true;
                break;
            }
        }
        if (found) {
            states.put(room.key(), states.remove(adopt));
            method_80();
        }
    }

    private void updateOccupied(class_3218 level, Cached cached, PlacedBlocks placed, long time, int invaderTickInterval) {
        long key = cached.room.key();
        // The first occupied visit creates a state, so every room a player stands in gets
        // persisted.
        RoomState state = states.computeIfAbsent(key, k -> new RoomState());
        state.lastPlayerGameTime = time;

        boolean lit = cached.hasClaimLantern || isLit(level, cached.room);
        if (lit) {
            state.darkSinceGameTime = RoomState.NOT_DARK;
            if (!state.claimed) {
                // A lit lantern jumps dwell straight to claimTicks() and claims at once.
                // Otherwise, with claimTicks() at 1200 and an interval of 20, it takes 60 lit
                // calls.
                state.dwellTicks = cached.hasClaimLantern
                        ? HSConfig.claimTicks()
                        : state.dwellTicks + invaderTickInterval;
                if (state.dwellTicks >= HSConfig.claimTicks()) {
                    state.claimed = true;
                    setsStale = true;
                }
            }
        } else {
            // The start of darkness is set only on the first dark call, and any lit call resets
            // it, so the timeout measures continuous darkness.
            if (state.darkSinceGameTime == RoomState.NOT_DARK) {
                state.darkSinceGameTime = time;
            }
            // Dwell drains instead of resetting and never goes below zero: 30 minus an interval of
            // 50 gives 0.
            state.dwellTicks = Math.max(0, state.dwellTicks - invaderTickInterval);
            if (state.claimed && time - state.darkSinceGameTime > HSConfig.darkRevertTicks()) {
                state.claimed = false;
                setsStale = true;
            }
        }

        method_80();
    }

    private void revalidateSome(class_3218 level, PlacedBlocks placed, long time, LongOpenHashSet occupied) {
        if (cache.isEmpty()) {
            return;
        }
        // Snapshot the keys: rescans may rename or remove entries as a wall is broken or a room splits.
        long[] keys = cache.keySet().toLongArray();
        int maxVolume = HSConfig.SERVER.maxRoomVolume.get();
        // n < keys.length keeps one call from visiting the same room twice when fewer than
        // REVALIDATE_PER_TICK rooms are tracked.
        for (int n = 0; n < REVALIDATE_PER_TICK && n < keys.length; n++) {
            // floorMod keeps the index non-negative after the cursor overflows int. Because the
            // key count changes between calls, coverage is only roughly round-robin.
            long key = keys[Math.floorMod(revalidateCursor++, keys.length)];
            if (occupied.contains(key)) {
                continue;
            }
            // An earlier rescan in this loop may already have removed or renamed this entry,
            // through eviction or a changed key.
            Cached cached = cache.get(key);
            if (cached == null) {
                continue;
            }

            class_2338 probe = cached.room.anyCell();
            // A room whose probe cell fails this check is skipped but stays tracked.
            if (!level.method_8477(probe)) {
                continue;
            }
            Room rescanned = RoomScanner.scan(level, probe, maxVolume);
            if (rescanned == null) {
                // The space is no longer an enclosed room; stop tracking it.
                cache.remove(key);
                setsStale = true;
                continue;
            }

            // The old entry is dropped before registering, so stale geometry is not left under the
            // old key; register may then adopt its state.
            if (rescanned.key() != key) {
                cache.remove(key);
            }
            Cached fresh = register(level, rescanned);

            RoomState state = states.get(rescanned.key());
            if (state != null) {
                boolean lit = fresh.hasClaimLantern || isLit(level, rescanned);
                if (lit) {
                    state.darkSinceGameTime = RoomState.NOT_DARK;
                } else if (state.darkSinceGameTime == RoomState.NOT_DARK) {
                    state.darkSinceGameTime = time;
                }

                boolean revert = false;
                if (state.claimed) {
                    if (!lit && time - state.darkSinceGameTime > HSConfig.darkRevertTicks()) {
                        revert = true;
                    }
                    // lastPlayerGameTime is updated only in updateOccupied, and occupied rooms are
                    // skipped above, so this timeout applies only to rooms nobody is in.
                    if (time - state.lastPlayerGameTime > HSConfig.revertTicks()) {
                        revert = true;
                    }
                }
                if (revert) {
                    state.claimed = false;
                    // A revert clears dwell entirely, unlike the gradual drain in updateOccupied.
                    state.dwellTicks = 0;
                    setsStale = true;
                    method_80();
                }
            }
        }
    }

    private void forgetDistantRooms(class_3218 level) {
        int radius = HSConfig.SERVER.roomRegistryRadius.get();
        // Squared in double so a large radius cannot overflow int; for example, 64 gives 4096.
        double radiusSq = (double) radius * radius;
        LongArrayList doomed = null;

        for (var entry : cache.long2ObjectEntrySet()) {
            class_2338 centre = entry.getValue().room.centre();
            boolean near = false;
            // With no players online, no room is near, so every tracked room is forgotten.
            for (class_3222 player : level.method_18456()) {
                if (player.method_5649(centre.method_10263() + 0.5D, centre.method_10264() + 0.5D,
                        centre.method_10260() + 0.5D) <= radiusSq) {
                    near = true;
                    break;
                }
            }
            if (!near) {
                if (doomed == null) {
                    doomed = new LongArrayList();
                }
                doomed.add(entry.getLongKey());
            }
        }
        if (doomed != null) {
            for (int i = 0; i < doomed.size(); i++) {
                cache.remove(doomed.getLong(i));
            }
            setsStale = true;
        }
    }

    private void evictFurthest(class_3218 level) {
        long furthest = 0L;
        // Starting below any distance means the first entry always qualifies, so found is false
        // only for an empty cache. With no players, every distance stays at MAX_VALUE and the
        // first entry in iteration order is evicted.
        double furthestDist = -1.0D;
        boolean found = false;
        for (var entry : cache.long2ObjectEntrySet()) {
            class_2338 centre = entry.getValue().room.centre();
            double nearest = Double.MAX_VALUE;
            for (class_3222 player : level.method_18456()) {
                nearest = Math.min(nearest, player.method_5649(
                        centre.method_10263() + 0.5D, centre.method_10264() + 0.5D, centre.method_10260() + 0.5D));
            }
            if (nearest > furthestDist) {
                furthestDist = nearest;
                furthest = entry.getLongKey();
                found = true;
            }
        }
        if (found) {
            cache.remove(furthest);
            setsStale = true;
        }
    }

    private void rebuildSets(class_3218 level, PlacedBlocks placed) {
        LongOpenHashSet safe = new LongOpenHashSet();
        LongOpenHashSet theirs = new LongOpenHashSet();
        boolean villagesHostile = HSConfig.SERVER.villagesAreTerritory.get();
        for (var entry : cache.long2ObjectEntrySet()) {
            Cached cached = entry.getValue();
            Room room = cached.room;
            RoomState state = states.get(entry.getLongKey());
            boolean playersRoom = cached.playerBuilt || cached.hasClaimLantern || (state != null && state.claimed);
            // The POI lookup is only made for rooms that are not already the player's, and the answer is cached
            // on the room.
            if (!playersRoom && !villagesHostile) {
                // The answer is never cleared while the same key stays tracked, even if the room's
                // shape changes.
                if (cached.inVillage == null) {
                    cached.inVillage = level.method_27056()
                            .method_41413(room.centre(), class_7045.field_37045)
                            .method_16657();
                }
                if (cached.inVillage) {
                    playersRoom = true;
                }
            }
            (playersRoom ? safe : theirs).addAll(room.cells());
        }
        // New sets are assigned rather than filled in place, so earlier references keep the old
        // contents.
        protectedCells = safe;
        territoryCells = theirs;
        territoryArray = theirs.toLongArray();
        setsStale = false;
    }

    private static boolean isLit(class_3218 level, Room room) {
        int threshold = HSConfig.SERVER.claimLightLevel.get();
        double needed = HSConfig.SERVER.claimLitFraction.get();
        int lit = 0;
        int total = 0;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (LongIterator it = room.cells().iterator(); it.hasNext(); ) {
            long packed = it.nextLong();
            pos.method_10103(class_2338.method_10061(packed), class_2338.method_10071(packed),
                    class_2338.method_10083(packed));
            total++;
            if (level.method_8314(class_1944.field_9282, pos) >= threshold) {
                lit++;
            }
        }
        // For example, 30 of 40 cells at or above the threshold gives 0.75. An empty room is never
        // lit.
        return total > 0 && (double) lit / total >= needed;
    }

    private static boolean hasLitClaimLantern(class_3218 level, Room room) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (LongIterator it = room.boundary().iterator(); it.hasNext(); ) {
            long packed = it.nextLong();
            pos.method_10103(class_2338.method_10061(packed), class_2338.method_10071(packed),
                    class_2338.method_10083(packed));
            // Boundary positions failing this check are skipped rather than failing the whole
            // search.
            if (!level.method_8477(pos)) {
                continue;
            }
            class_2680 state = level.method_8320(pos);
            if (state.method_26204() instanceof ClaimLanternBlock && state.method_11654(ClaimLanternBlock.LIT)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------------------
    // Persistence
    // ---------------------------------------------------------------------------------------------------------

    public static RoomManager load(class_2487 tag) {
        RoomManager manager = new RoomManager();
        // The list type must match the entries written by method_75, which are all compounds.
        class_2499 list = tag.method_10554("rooms", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            // Only ownership state is restored; the cache starts empty and setsStale starts true,
            // so the first tick rebuilds the sets.
            manager.states.put(entry.method_10537("k"), RoomState.load(entry.method_10562("v")));
        }
        return manager;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (var entry : states.long2ObjectEntrySet()) {
            class_2487 out = new class_2487();
            out.method_10544("k", entry.getLongKey());
            out.method_10566("v", entry.getValue().save());
            list.add(out);
        }
        tag.method_10566("rooms", list);
        return tag;
    }

    /** The transient view of a tracked room: its geometry and the ownership signals derived from it. */
    private static final class Cached {
        Room room;
        long scannedAtGameTime;
        Boolean inVillage; // null until a rebuild has asked
        boolean hasClaimLantern;
        boolean playerBuilt;
    }
}
