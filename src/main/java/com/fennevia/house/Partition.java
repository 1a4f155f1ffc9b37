package com.fennevia.house;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_5819;

/**
 * Recursively partitions a rectangular footprint into rooms separated by walls,
 * each wall carrying one doorway. The largest splittable room is split across its
 * longer side until the target room count is reached or no room can be split.
 */
final class Partition {

    /** A vertical ({@code x=line}) or horizontal ({@code z=line}) wall over the plan. */
    record Wall(boolean vertical, int line, int from, int to, int doorAt) {}

    final List<Rect> rooms = new ArrayList<>();
    final List<Wall> walls = new ArrayList<>();

    private final int minRoom;
    private final class_5819 random;

    Partition(int minRoom, class_5819 random) {
        this.minRoom = minRoom;
        this.random = random;
    }

    /**
     * Each pass removes one room and adds two, so the count rises by one until it reaches target
     * or nothing is splittable. A target of 1 or less leaves only root.
     */
    void partition(Rect root, int target) {
        rooms.add(root);
        while (rooms.size() < target) {
            int index = largestSplittable();
            if (index < 0) {
                return;
            }
            split(rooms.remove(index));
        }
    }

    private int minSplittableSpan() {
        // A split needs minRoom cells on each side plus one cell for the wall itself. For example,
        // minRoom 3 gives a span of 7.
        return minRoom * 2 + 1;
    }

    private int largestSplittable() {
        int best = -1;
        int bestArea = -1;
        for (int i = 0; i < rooms.size(); i++) {
            Rect r = rooms.get(i);
            // A room is skipped only when neither axis can be split.
            if (r.width() < minSplittableSpan() && r.depth() < minSplittableSpan()) {
                continue;
            }
            // The strict comparison keeps the earliest room when areas tie.
            if (r.area() > bestArea) {
                bestArea = r.area();
                best = i;
            }
        }
        return best;
    }

    private void split(Rect rect) {
        boolean canX = rect.width() >= minSplittableSpan();
        boolean canZ = rect.depth() >= minSplittableSpan();
        // The longer side is split, ties go vertical, and an axis too short to split is never
        // chosen.
        boolean vertical = canX && (!canZ || rect.width() >= rect.depth());

        if (vertical) {
            int line = middleOf(rect.x0(), rect.x1());
            int door = clamp(middleOf(rect.z0(), rect.z1()), rect.z0(), rect.z1());
            walls.add(new Wall(true, line, rect.z0(), rect.z1(), door));
            // The wall line belongs to neither child room.
            rooms.add(new Rect(rect.x0(), rect.z0(), line - 1, rect.z1()));
            rooms.add(new Rect(line + 1, rect.z0(), rect.x1(), rect.z1()));
        } else {
            int line = middleOf(rect.z0(), rect.z1());
            int door = clamp(middleOf(rect.x0(), rect.x1()), rect.x0(), rect.x1());
            walls.add(new Wall(false, line, rect.x0(), rect.x1(), door));
            rooms.add(new Rect(rect.x0(), rect.z0(), rect.x1(), line - 1));
            rooms.add(new Rect(rect.x0(), line + 1, rect.x1(), rect.z1()));
        }
    }

    private int middleOf(int lo, int hi) {
        int low = lo + minRoom;
        int high = hi - minRoom;
        // When no range is left between the two minRoom insets, the line falls at low.
        if (high <= low) {
            return low;
        }
        // Wall line with ≥ minRoom interior on both sides, jittered for an organic feel.
        int span = high - low;
        // This trims 30% of the range from each end. For lo 0, hi 10 and minRoom 2: low 2, high 8,
        // span 6, inset 1, so the line lands in 3..7.
        int inset = (int) (span * 0.3);
        int from = low + inset;
        int to = high - inset;
        return to <= from ? low + span / 2 : from + random.method_43048(to - from + 1);
    }

    private static int clamp(int value, int lo, int hi) {
        return Math.max(lo, Math.min(hi, value));
    }
}
