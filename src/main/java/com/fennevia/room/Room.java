package com.fennevia.room;

import com.fennevia.owner.PlacedBlocks;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.class_2338;

/**
 * A bounded, sealed air cave discovered by {@link RoomScanner}.
 *
 * <p>Expressed in {@link class_2338#method_10063() packed} positions. A {@code Room} is just geometry: which cells
 * it occupies, which solid cells seal them off, and the lowest-packed air cell to use as a stable identity across
 * rescans.
 */
public final class Room {

    private final LongOpenHashSet cells;
    private final LongOpenHashSet boundary;

    /** The lowest packed air cell, giving the room a scan-order-independent identity. */
    private final long key;

    /**
     * Both sets are kept as given, not copied, and the key is computed once here, so callers must
     * not change either set afterwards. RoomScanner always puts its start cell in cells, so the
     * key is a real cell and not the Long.MAX_VALUE seed.
     */
    Room(LongOpenHashSet cells, LongOpenHashSet boundary) {
        this.cells = cells;
        this.boundary = boundary;

        long lowest = Long.MAX_VALUE;
        for (LongIterator it = cells.iterator(); it.hasNext(); ) {
            long packed = it.nextLong();
            if (packed < lowest) {
                lowest = packed;
            }
        }
        this.key = lowest;
    }

    /** The stable identity of this room: its lowest packed air cell. */
    public long key() {
        return key;
    }

    /** The number of air cells the room flood-filled. */
    public int volume() {
        return cells.size();
    }

    /** The room's air cells, as {@link class_2338#method_10063 packed} coordinates. Treat as read-only. */
    public LongOpenHashSet cells() {
        return cells;
    }

    /** The solid cells that seal the room, as {@link class_2338#method_10063 packed} coordinates. Read-only. */
    public LongOpenHashSet boundary() {
        return boundary;
    }

    public boolean contains(long packedAir) {
        return cells.contains(packedAir);
    }

    public boolean contains(class_2338 pos) {
        return cells.contains(pos.method_10063());
    }

    /**
     * The fraction of the room's enclosing blocks that were placed by a player.
     */
    public double playerBuiltFraction(PlacedBlocks placed) {
        // A room with no boundary counts as not player-built, which also avoids returning NaN from
        // 0/0.
        if (boundary.isEmpty()) {
            return 0.0D;
        }
        int built = 0;
        for (LongIterator it = boundary.iterator(); it.hasNext(); ) {
            long packed = it.nextLong();
            if (placed.isPlayerPlaced(class_2338.method_10061(packed), class_2338.method_10071(packed),
                    class_2338.method_10083(packed))) {
                built++;
            }
        }
        // For example, 12 player-placed blocks out of 40 boundary cells gives 0.3.
        return (double) built / boundary.size();
    }

    /** Any air cell, for the periodic revalidation. */
    public class_2338 anyCell() {
        return class_2338.method_10092(key);
    }

    /** An air cell near the room's centre. */
    public class_2338 centre() {
        // Sums are longs, so adding many int coordinates cannot overflow.
        long sx = 0;
        long sy = 0;
        long sz = 0;
        for (LongIterator it = cells.iterator(); it.hasNext(); ) {
            long packed = it.nextLong();
            sx += class_2338.method_10061(packed);
            sy += class_2338.method_10071(packed);
            sz += class_2338.method_10083(packed);
        }
        // Rooms built by RoomScanner always hold at least the start cell, so n is never zero here.
        int n = cells.size();
        // Long division truncates toward zero, so negative means round up: a sum of -7 over 2
        // cells gives -3, not -4.
        class_2338 mean = new class_2338((int) (sx / n), (int) (sy / n), (int) (sz / n));
        if (cells.contains(mean.method_10063())) {
            return mean;
        }
        // The mean fell outside a non-convex room; use the cell closest to it instead.
        class_2338 best = class_2338.method_10092(key);
        double bestDist = Double.MAX_VALUE;
        for (LongIterator it = cells.iterator(); it.hasNext(); ) {
            long packed = it.nextLong();
            class_2338 pos = class_2338.method_10092(packed);
            double d = pos.method_10262(mean);
            // Strict less-than keeps the first cell found on a tie, which depends on hash-set
            // iteration order.
            if (d < bestDist) {
                bestDist = d;
                best = pos;
            }
        }
        return best;
    }
}
