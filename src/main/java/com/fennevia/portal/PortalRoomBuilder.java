/*
 * Cuts a closed chamber into solid ground next to an owned room, joins it to that room with a door
 * and a two-high corridor, and puts a two-block portal column at its centre. tryGrowRoom tries
 * owned rooms in random order, tryAttachTo tests wall positions and directions, and build changes
 * blocks only after every check has passed. The lower portal position is returned, or null when
 * nothing fits.
 */
package com.fennevia.portal;

import com.fennevia.hotel.HotelLayout;
import com.fennevia.room.Room;
import com.fennevia.room.RoomManager;
import com.fennevia.util.Levels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;

/**
 * Builds a small new room onto the existing topology, and installs a second
 * portal inside it.
 *
 * The room is grown from the live geometry of the level, next to a room that
 * is already owned.
 */
public final class PortalRoomBuilder {

    /**
     * 3 gives a 7 by 7 footprint whose outer ring is shell, leaving a 5 by 5 floor.
     */
    private static final int CHAMBER_HALF = 3;
    /**
     * The box spans dy -1 to 5 around the centre: a floor below, five blocks of air, and a ceiling
     * at the top.
     */
    private static final int CHAMBER_HEIGHT = 5;
    /**
     * The chamber's far shell is eight blocks out (centre at 5, plus 3), so nine covers it and one
     * block more.
     */
    private static final int REQUIRED_SOLID_DEPTH = 9;

    private PortalRoomBuilder() {}

    @Nullable
    public static class_2338 tryGrowRoom(class_3218 level) {
        RoomManager rooms = RoomManager.get(level);
        List<Room> candidates = new ArrayList<>(rooms.ownedRooms());
        if (candidates.isEmpty()) {
            return null;
        }
        Collections.shuffle(candidates);

        for (Room room : candidates) {
            class_2338 result = tryAttachTo(level, rooms, room);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Nullable
    private static class_2338 tryAttachTo(class_3218 level, RoomManager rooms, Room room) {
        List<class_2338> boundary = new ArrayList<>();
        // Only the first 256 positions that boundary() yields are kept, then shuffled, so the scan
        // stays bounded but later positions in large rooms are never tried.
        for (long packed : room.boundary()) {
            boundary.add(class_2338.method_10092(packed));
            if (boundary.size() >= 256) {
                break;
            }
        }
        Collections.shuffle(boundary);

        for (class_2338 pos : boundary) {
            if (!level.method_8477(pos)) {
                continue;
            }
            // pos is a usable wall only if the two blocks on its room side, level and above, are
            // in the room, and pos and the block above it are solid; those two become the door.
            for (class_2350 outward : class_2350.class_2353.field_11062) {
                class_2338 inside = pos.method_10093(outward.method_10153());
                if (!room.contains(inside) || !room.contains(inside.method_10084())) {
                    continue;
                }
                if (!isSolid(level, pos) || !isSolid(level, pos.method_10084())) {
                    continue;
                }
                if (!solidBehind(level, pos, outward)) {
                    continue;
                }

                // At five blocks out, the near shell sits two blocks from the wall, leaving one
                // block of untouched ground between them.
                class_2338 centre = pos.method_10079(outward, CHAMBER_HALF + 2);
                if (!canCarve(level, rooms, centre)) {
                    continue;
                }
                return build(level, rooms, pos, outward, centre);
            }
        }
        return null;
    }

    private static class_2338 build(class_3218 level, RoomManager rooms, class_2338 doorLower, class_2350 outward, class_2338 centre) {
        // Every position on a face of the 343-block box becomes shell, and the rest become air.
        for (int dx = -CHAMBER_HALF; dx <= CHAMBER_HALF; dx++) {
            for (int dz = -CHAMBER_HALF; dz <= CHAMBER_HALF; dz++) {
                for (int dy = -1; dy <= CHAMBER_HEIGHT; dy++) {
                    class_2338 at = centre.method_10069(dx, dy, dz);
                    boolean shell = dx == -CHAMBER_HALF || dx == CHAMBER_HALF
                            || dz == -CHAMBER_HALF || dz == CHAMBER_HALF
                            || dy == -1 || dy == CHAMBER_HEIGHT;
                    Levels.setBulk(level, at, shell ? class_2246.field_23874.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        }

        // Corridor from the door in the old wall through to the chamber centre.
        class_2338.class_2339 cursor = doorLower.method_25503();
        // Clears from i = 0 to 5; it must follow the chamber fill because the step two blocks out
        // punches through the shell just laid.
        for (int i = 0; i <= CHAMBER_HALF + 2; i++) {
            for (int dy = 0; dy < 2; dy++) {
                Levels.setBulk(level, cursor.method_10086(dy), class_2246.field_10124.method_9564());
            }
            cursor.method_10098(outward);
        }

        // Placed after the corridor, which cleared these two positions at i = 0.
        class_2680 door = class_2246.field_10403.method_9564()
                .method_11657(class_2323.field_10938, outward)
                .method_11657(class_2323.field_10946, class_2756.field_12607);
        Levels.setBulk(level, doorLower, door);
        Levels.setBulk(level, doorLower.method_10084(), door.method_11657(class_2323.field_10946, class_2756.field_12609));

        class_2338 portal = centre;
        for (int dy = 0; dy < 2; dy++) {
            Levels.setBulk(level, portal.method_10086(dy), HotelLayout.portalState());
        }

        rooms.invalidateAt(doorLower);
        rooms.invalidateAt(portal);
        return portal;
    }

    /** Only carve where the whole chamber is loaded, unprotected, dry and almost entirely solid. */
    private static boolean canCarve(class_3218 level, RoomManager rooms, class_2338 centre) {
        // Any single position failing method_8477, protection, method_8311 or the fluid test
        // rejects the chamber; otherwise a block counts as solid when its collision shape is not
        // empty.
        int solid = 0;
        int total = 0;
        for (int dx = -CHAMBER_HALF; dx <= CHAMBER_HALF; dx++) {
            for (int dz = -CHAMBER_HALF; dz <= CHAMBER_HALF; dz++) {
                for (int dy = -1; dy <= CHAMBER_HEIGHT; dy++) {
                    class_2338 at = centre.method_10069(dx, dy, dz);
                    if (!level.method_8477(at)) {
                        return false;
                    }
                    if (rooms.isProtected(at)) {
                        return false;
                    }
                    if (level.method_8311(at)) {
                        return false;
                    }
                    class_2680 state = level.method_8320(at);
                    if (!state.method_26227().method_15769()) {
                        return false;
                    }
                    total++;
                    if (!state.method_26220(level, at).method_1110()) {
                        solid++;
                    }
                }
            }
        }
        // Of 343 positions, more than 0.9 means at least 309 solid, so up to 34 open blocks are
        // tolerated.
        return total > 0 && (double) solid / total > 0.9d;
    }

    private static boolean solidBehind(class_3218 level, class_2338 pos, class_2350 outward) {
        for (int depth = 1; depth <= REQUIRED_SOLID_DEPTH; depth++) {
            class_2338 at = pos.method_10079(outward, depth);
            if (!level.method_8477(at) || !isSolid(level, at)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSolid(class_3218 level, class_2338 pos) {
        return !level.method_8320(pos).method_26220(level, pos).method_1110();
    }
}
