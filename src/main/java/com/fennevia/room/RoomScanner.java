package com.fennevia.room;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2533;
import net.minecraft.class_2680;

/**
 * Finds the enclosed air cave a position is standing in.
 *
 * <p>A room is the connected set of open cells reachable from the seed without reaching an unloaded block,
 * seeing the sky, or exceeding {@code maxVolume} cells. The non-open cells seen next to the room are recorded as
 * the {@linkplain Room#boundary() boundary}.
 */
public final class RoomScanner {

    /**
     * Cached once, because Enum.values() returns a new array on every call.
     */
    private static final class_2350[] DIRECTIONS = class_2350.values();

    private RoomScanner() {
    }

    /**
     * Flood-fills the open volume from {@code origin}.
     *
     * @return the resulting {@link Room}, or {@code null} if no open start is found, the fill reaches an unloaded
     *         block, an open cell can see the sky, the fill exceeds {@code maxVolume} cells, or nothing encloses it.
     */
    public static Room scan(class_1937 level, class_2338 origin, int maxVolume) {
        // The fill may start from a neighbour of origin when that position is not open.
        class_2338 start = findOpenStart(level, origin);
        // The start cell is held to the same sky test as every cell the fill reaches.
        if (start == null || level.method_8311(start)) {
            return null;
        }

        LongOpenHashSet cells = new LongOpenHashSet();
        LongOpenHashSet boundary = new LongOpenHashSet();
        LongArrayFIFOQueue frontier = new LongArrayFIFOQueue();

        long startKey = start.method_10063();
        cells.add(startKey);
        frontier.enqueue(startKey);

        class_2338.class_2339 pos = new class_2338.class_2339();
        int minY = level.method_31607();
        int maxY = level.method_31600();

        while (!frontier.isEmpty()) {
            long packed = frontier.dequeueLong();
            int x = class_2338.method_10061(packed);
            int y = class_2338.method_10071(packed);
            int z = class_2338.method_10083(packed);

            for (class_2350 dir : DIRECTIONS) {
                int nx = x + dir.method_10148();
                int ny = y + dir.method_10164();
                int nz = z + dir.method_10165();

                // Positions outside the height range are neither cells nor boundary, so a cave is
                // not required to be sealed at the world's floor or ceiling.
                if (ny < minY || ny >= maxY) {
                    continue;
                }
                long neighbour = class_2338.method_10064(nx, ny, nz);
                // Each position is examined at most once, whether it turned out to be open or a
                // wall.
                if (cells.contains(neighbour) || boundary.contains(neighbour)) {
                    continue;
                }

                pos.method_10103(nx, ny, nz);
                // A single failing neighbour discards the whole scan, not just that branch.
                if (!level.method_8477(pos)) {
                    return null;
                }

                if (!isOpen(level, pos, level.method_8320(pos))) {
                    boundary.add(neighbour);
                    continue;
                }

                if (level.method_8311(pos)) {
                    // Open to the sky: not an enclosed room.
                    return null;
                }

                cells.add(neighbour);
                // Checked after the add: a fill of exactly maxVolume cells passes, and maxVolume +
                // 1 fails.
                if (cells.size() > maxVolume) {
                    return null;
                }
                frontier.enqueue(neighbour);
            }
        }

        if (boundary.isEmpty()) {
            // Nothing encloses the cave. Not a room.
            return null;
        }

        return new Room(cells, boundary);
    }

    /** Returns {@code start}, or an open neighbour if {@code start} itself is not open. */
    private static class_2338 findOpenStart(class_1937 level, class_2338 start) {
        if (!level.method_8477(start)) {
            return null;
        }
        if (isOpen(level, start, level.method_8320(start))) {
            return start.method_10062();
        }
        for (class_2350 dir : DIRECTIONS) {
            class_2338 neighbour = start.method_10093(dir);
            if (level.method_8477(neighbour) && isOpen(level, neighbour, level.method_8320(neighbour))) {
                return neighbour.method_10062();
            }
        }
        return null;
    }

    /**
     * A cell the flood fill may pass through: air, or a block with no collision shape.
     */
    public static boolean isOpen(class_1922 level, class_2338 pos, class_2680 state) {
        if (state.method_26215()) {
            return true;
        }
        class_2248 block = state.method_26204();
        // Because these are walls in either state, opening or closing one never changes a room's
        // shape or key.
        if (block instanceof class_2323 || block instanceof class_2533 || block instanceof class_2349) {
            // Doors, trapdoors and fence gates count as walls whether open or closed.
            return false;
        }
        return state.method_26220(level, pos).method_1110();
    }

}
