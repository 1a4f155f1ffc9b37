package com.fennevia.house;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.util.Levels;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_2555;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2750;
import net.minecraft.class_2756;
import net.minecraft.class_2760;
import net.minecraft.class_2771;
import net.minecraft.class_2778;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3749;
import net.minecraft.class_5544;
import net.minecraft.class_5819;

/**
 * Writes the spawn house into the world: cellar, two storeys and an attic under a
 * hipped roof, subdivided into rooms and furnished with blocks and loot chests.
 *
 * <p>The random source is seeded from the footprint origin, so a given site builds
 * identically on every run.
 */
public final class SpawnHouseBuilder {

    private static final int WIDTH = 25;   // x extent
    private static final int DEPTH = 19;   // z extent
    private static final int STOREY = 5;   // open storey height between floor slabs
    private static final int ROOF_RISE = 10; // upper bound on the roof rise
    // Lot margin: how far the graded terrain reaches past each footprint edge.
    private static final int LOT_MARGIN = 9;

    // x offsets of the two interior spine walls.
    private static final int HALL_WEST = 9;
    private static final int HALL_EAST = 15;

    private final class_3218 level;
    private final class_5819 random;
    private final int ox, oz, baseY; // footprint origin; baseY = ground floor slab

    private final List<Rect> allRooms = new ArrayList<>();
    private class_2338 cellarBreachPoint;

    private SpawnHouseBuilder(class_3218 level, int ox, int oz, int baseY) {
        this.level = level;
        this.ox = ox;
        this.oz = oz;
        this.baseY = baseY;
        // The seed depends only on ox and oz, not on baseY. oz is sign-extended when widened to
        // long, so a negative oz also flips the high 32 bits that carry ox.
        this.random = class_5819.method_43049(((long) ox << 32) ^ oz ^ 0x484F55534531L);
    }

    /** Builds the spawn house once; returns the room count, or -1 when disabled or already built. */
    public static int generateIfNeeded(class_3218 level) {
        if (!HSConfig.SERVER.generateSpawnHouse.get()) return -1;
        SpawnHouse record = SpawnHouse.get(level);
        if (record.isBuilt()) return -1;
        class_2338 spawn = level.method_43126();
        // Centre the footprint on the spawn point.
        int ox = spawn.method_10263() - WIDTH / 2;
        // 9 is DEPTH / 2 for DEPTH 19, putting spawn on row oz + 9 just as WIDTH / 2 puts it on
        // column ox + 12.
        int oz = spawn.method_10260() - 9;
        // Chunks are loaded before surfaceLevel samples heights and before any block is placed.
        loadFootprint(level, ox, oz);
        return build(level, ox, oz, surfaceLevel(level, ox, oz));
    }

    /** Builds the house at an explicitly chosen origin unless one has already been built. */
    public static int generateAt(class_3218 level, int ox, int oz, int baseY) {
        // This skips the config switch; only an existing record stops it.
        if (SpawnHouse.get(level).isBuilt()) return -1;
        loadFootprint(level, ox, oz);
        return build(level, ox, oz, baseY);
    }

    /** The block region the house and its graded lot can occupy around an origin. */
    public static class_3341 regionAround(class_2338 origin) {
        // Nine blocks each side matches LOT_MARGIN. The top at origin y + 28 reaches the chimney
        // fire: attic ceiling +14, ridge +24, chimney top +26, fire +28.
        return new class_3341(
                origin.method_10263() - LOT_MARGIN, origin.method_10264() - 128, origin.method_10260() - LOT_MARGIN,
                origin.method_10263() + WIDTH + LOT_MARGIN, origin.method_10264() + ROOF_RISE + ROOF_RISE + 8,
                origin.method_10260() + DEPTH + LOT_MARGIN);
    }

    /** Synchronously loads the footprint's chunks. */
    private static void loadFootprint(class_3218 level, int ox, int oz) {
        // Pads the footprint by two blocks. >> 4 floors negative coordinates, so a padded edge at
        // x -5 maps to chunk -1.
        for (int cx = (ox - 2) >> 4; cx <= (ox + WIDTH + 2) >> 4; cx++)
            for (int cz = (oz - 2) >> 4; cz <= (oz + DEPTH + 2) >> 4; cz++)
                level.method_8497(cx, cz);
    }

    /** Builds at a footprint origin on loaded chunks and records it; returns the room count. */
    private static int build(class_3218 level, int ox, int oz, int baseY) {
        SpawnHouse record = SpawnHouse.get(level);
        SpawnHouseBuilder builder = new SpawnHouseBuilder(level, ox, oz, baseY);
        builder.build();
        // Counts one beyond the partitioned rooms of all four storeys.
        int rooms = builder.allRooms.size() + 1;
        // Written only after the whole build has run, so the origin, breach point and count are
        // final.
        record.record(new class_2338(ox, baseY, oz), builder.cellarBreachPoint, rooms);
        FenneVia.LOG.info("Spawn house built at {},{},{} with {} rooms", ox, baseY, oz, rooms);
        return rooms;
    }

    /** The terrain height to stand the house on: the highest sampled surface, clamped to the build range. */
    private static int surfaceLevel(class_3218 level, int ox, int oz) {
        // Samples every third column, 9 by 7 = 63 points from the origin, and keeps the highest.
        // The house stands on the tallest sampled point, and gradeLot and underpin build up the
        // lower ground.
        int highest = level.method_31607();
        for (int x = ox; x < ox + WIDTH; x += 3)
            for (int z = oz; z < oz + DEPTH; z += 3)
                highest = Math.max(highest,
                        level.method_8624(class_2902.class_2903.field_13194, x, z));
        // Keep the roof and the chimney fire (baseY + 28) inside build height and some buried
        // block on every column.
        int min = level.method_31607() + 8;
        // min + 8 keeps the cellar slab (baseY - 5) at least three above method_31607, leaving
        // rows for underpin to fill.
        int max = level.method_31600() - 29;
        return Math.max(min, Math.min(max, highest));
    }

    // ==================== shell ==================== //

    private void build() {
        // Slab rows relative to baseY: cellar -5, ground 0, upper +5, attic +10, attic ceiling
        // +14. The attic has three open rows, not four, because its ceiling sits at atticSlab + 4
        // rather than at the next + 5.
        int cellarSlab = baseY - STOREY;
        int groundSlab = baseY;
        int upperSlab = baseY + STOREY;
        int atticSlab = baseY + STOREY * 2;
        int atticCeiling = atticSlab + STOREY - 1;

        // Site prep: clear the standing volume plus a one-block margin so the
        // facade never grazes natural terrain.
        clearSite(cellarSlab, atticCeiling + ROOF_RISE + 1);
        // The clear above reaches baseY + 25, one above the ridge, across the overhang ring x
        // ox-1..ox+WIDTH. underpin then fills below the cellar slab over the same ring.
        underpin(cellarSlab);

        class_2680 planks = class_2246.field_10161.method_9564();
        class_2680 stone = class_2246.field_10445.method_9564();
        class_2680 rail = class_2246.field_10519.method_9564();

        // Cellar: stone walls, no windows.
        slab(cellarSlab, stone);
        shell(cellarSlab + 1, groundSlab - 1, stone, stone, stone, 0);
        // Ground storey: planks on a stone course, windows on all four sides.
        slab(groundSlab, planks);
        shell(groundSlab + 1, upperSlab - 1, planks, stone, rail, 2);
        // Upper storey: windows on all four sides.
        slab(upperSlab, planks);
        shell(upperSlab + 1, atticSlab - 1, planks, rail, rail, 2);
        // Attic: one-row windows.
        slab(atticSlab, planks);
        shell(atticSlab + 1, atticCeiling - 1, planks, rail, rail, 1);
        slab(atticCeiling, planks);

        // Interiors: two spine walls, each side subdivided into rooms.
        List<Rect> cellarRooms = storey(cellarSlab, 1, 2, class_2246.field_10445.method_9564());
        List<Rect> groundRooms = storey(groundSlab, 2, 2, class_2246.field_10161.method_9564());
        List<Rect> upperRooms = storey(upperSlab, 2, 2, class_2246.field_10161.method_9564());
        List<Rect> atticRooms = storey(atticSlab, 1, 1, class_2246.field_10161.method_9564());

        // Stairs rise beside the west spine wall on each storey.
        hallStairs(cellarSlab, true);
        hallStairs(groundSlab, false);
        hallStairs(upperSlab, true);

        roof(atticCeiling);
        beltCourse(upperSlab);  // moulded overhang under the upper floor
        beltCourse(atticSlab);  // ...and under the attic
        // gradeLot runs after the roof and belt courses and never clears the one-block overhang
        // ring, so they survive. The porch, stoop, fence and chimney come after it because it
        // clears everything two or more blocks out above the ground slab, which would remove the
        // porch slabs.
        gradeLot(groundSlab, atticCeiling + 2);
        // The chimney column x = ox + WIDTH lies in the overhang ring. It comes after roof and
        // beltCourse, so it replaces the eave stair and course blocks it crosses. topY is baseY +
        // 26, two above the ridge at baseY + 24.
        chimney(groundSlab, atticCeiling + ROOF_RISE + 2); // up the east wall
        frontDoor(groundSlab);
        backDoor(groundSlab);
        garden(groundSlab); // the fence ring around the house
        beams(groundSlab, groundRooms);      // ceiling beams
        beams(upperSlab, upperRooms);
        furnishCellar(cellarSlab, cellarRooms);
        furnishGround(groundSlab, groundRooms);
        furnishUpper(upperSlab, upperRooms);
        furnishAttic(atticSlab, atticRooms);
        // This runs after furnishGround, so its blocks at x ox + 23, z oz+4..oz+7 replace whatever
        // furniture stands there.
        fireplace(groundSlab);

        // Chosen last, so its draw follows every other.
        cellarBreachPoint = pickCellarBreach(cellarSlab, cellarRooms);
    }

    /**
     * Interior walls for one storey: two full-height spine walls with a door each,
     * and each side split again into rooms with doors.
     *
     * @return the rooms on this storey
     */
    private List<Rect> storey(int slabY, int leftTarget, int rightTarget, class_2680 wall) {
        int y0 = slabY + 1;
        // For the attic this row is atticSlab + 4, the ceiling slab row itself.
        int y1 = slabY + STOREY - 1; // last wall layer (the slab above and below take the rest)
        int zFrom = oz + 1; // inside the north wall
        int zTo = oz + DEPTH - 2; // ...and the south wall

        // The two spine walls.
        for (int z = zFrom; z <= zTo; z++) {
            fillColumn(ox + HALL_WEST, y0, y1, z, wall);
            fillColumn(ox + HALL_EAST, y0, y1, z, wall);
        }

        // One door through each spine wall.
        doorway(ox + HALL_WEST, y0, oz + HALL_WEST - 3, class_2350.field_11034);
        // The door z values reuse HALL_WEST: oz + 6 in the west spine and oz + 12 in the east
        // spine.
        doorway(ox + HALL_EAST, y0, oz + HALL_WEST + 3, class_2350.field_11039);

        // Each side is partitioned down to its target room count.
        List<Rect> rooms = new ArrayList<>();
        // West rooms span x ox+1..ox+8 and east rooms ox+16..ox+23, both over z oz+1..oz+17. The
        // hall at x ox+10..ox+14 is never added to the room list.
        rooms.addAll(subdivide(
                new Rect(ox + 1, zFrom, ox + HALL_WEST - 1, zTo),
                leftTarget, y0, y1, wall));
        rooms.addAll(subdivide(
                new Rect(ox + HALL_EAST + 1, zFrom, ox + WIDTH - 2, zTo),
                rightTarget, y0, y1, wall));
        allRooms.addAll(rooms);
        return rooms;
    }

    /** Partitions a region into rooms and builds the walls between them, each with a door. */
    private List<Rect> subdivide(Rect region, int target, int y0, int y1, class_2680 wall) {
        // Each call gets a new Partition but shares the builder's random, so its layout depends on
        // every earlier draw.
        Partition partition = new Partition(3, random);
        partition.partition(region, target);
        for (Partition.Wall w : partition.walls) {
            if (w.vertical()) {
                for (int z = w.from(); z <= w.to(); z++) fillColumn(w.line(), y0, y1, z, wall);
                doorway(w.line(), y0, clampDoor(w.doorAt(), w.from(), w.to()), class_2350.field_11034);
            } else {
                for (int x = w.from(); x <= w.to(); x++) fillColumn(x, y0, y1, w.line(), wall);
                doorway(clampDoor(w.doorAt(), w.from(), w.to()), y0, w.line(), class_2350.field_11035);
            }
        }
        return partition.rooms;
    }

    /**
     * Keeps the door at least one block in from each end. With from 2 and to 10, at 1 gives 3 and
     * at 12 gives 9. When to - from < 2, the lower bound from + 1 wins.
     */
    private static int clampDoor(int at, int from, int to) {
        return Math.max(from + 1, Math.min(to - 1, at));
    }

    /** A framed back door in the north wall, with a short stoop and a lantern above it. */
    private void backDoor(int groundSlab) {
        // ox + 14 is the east column of the hall (spines at ox + 9 and ox + 15), so the back door
        // opens into the hall.
        int x = ox + 14;
        int z = oz;
        int y0 = groundSlab + 1;
        class_2680 frame = class_2246.field_10519.method_9564()
                .method_11657(class_2465.field_11459, class_2350.class_2351.field_11052);
        place(x - 1, y0, z, frame);
        place(x - 1, y0 + 1, z, frame);
        place(x + 1, y0, z, frame);
        place(x + 1, y0 + 1, z, frame);
        // Header over the door.
        place(x, y0 + 2, z, class_2246.field_10519.method_9564().method_11657(
                class_2465.field_11459, class_2350.class_2351.field_11048));
        placeDoorLeaf(x, y0, z, class_2246.field_10149.method_9564()
                .method_11657(class_2323.field_10938, class_2350.field_11035)
                .method_11657(class_2323.field_10941, class_2750.field_12588));
        // Stoop: two paved blocks out from the door.
        for (int i = 1; i <= 2; i++) {
            // Stoop rows at out 1 and 2 sit where the graded surface is groundSlab, so the paving
            // lies flush.
            Levels.setBulk(level, new class_2338(x, groundSlab, z - i), class_2246.field_10445.method_9564());
            Levels.setBulk(level, new class_2338(x, groundSlab + 1, z - i), class_2246.field_10124.method_9564());
        }
        // Lantern over the stoop.
        Levels.setBulk(level, new class_2338(x, groundSlab + STOREY - 2, z - 1),
                class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, false));
    }

    /** Places both halves of a door leaf. */
    private void placeDoorLeaf(int x, int y, int z, class_2680 leaf) {
        place(x, y, z, leaf.method_11657(class_2323.field_10946, class_2756.field_12607));
        place(x, y + 1, z, leaf.method_11657(class_2323.field_10946, class_2756.field_12609));
    }

    /** A door in an interior wall. */
    private void doorway(int x, int y, int z, class_2350 facing) {
        class_2680 lower = class_2246.field_10149.method_9564()
                .method_11657(class_2323.field_10938, facing)
                .method_11657(class_2323.field_10946, class_2756.field_12607);
        Levels.setBulk(level, new class_2338(x, y, z), lower);
        Levels.setBulk(level, new class_2338(x, y + 1, z),
                lower.method_11657(class_2323.field_10946, class_2756.field_12609));
    }

    // ==================== geometry helpers ==================== //

    private void clearSite(int fromY, int toY) {
        class_2680 air = class_2246.field_10124.method_9564();
        for (int x = ox - 1; x < ox + WIDTH + 1; x++)
            for (int z = oz - 1; z < oz + DEPTH + 1; z++)
                for (int y = fromY; y <= toY; y++)
                    Levels.setBulk(level, new class_2338(x, y, z), air);
    }

    /** Fills downward beneath the cellar slab through open space and loose falling blocks until solid ground. */
    private void underpin(int cellarSlab) {
        class_2680 fill = class_2246.field_10340.method_9564();
        int floor = level.method_31607() + 1;
        for (int x = ox - 1; x < ox + WIDTH + 1; x++) {
            for (int z = oz - 1; z < oz + DEPTH + 1; z++) {
                // A column stops at the first position method_8477 rejects or the first block that
                // is neither open nor a class_2346. A column already on solid ground gets nothing,
                // and the lowest fill is method_31607 + 1.
                for (int y = cellarSlab - 1; y >= floor; y--) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (!level.method_8477(pos)) break;
                    class_2680 under = level.method_8320(pos);
                    boolean falls = under.method_26204() instanceof class_2346;
                    if (!falls && !under.method_26220(level, pos).method_1110()) break;
                    Levels.setBulk(level, pos, fill);
                }
            }
        }
    }

    private void slab(int y, class_2680 state) {
        for (int x = ox; x < ox + WIDTH; x++)
            for (int z = oz; z < oz + DEPTH; z++)
                Levels.setBulk(level, new class_2338(x, y, z), state);
    }

    /**
     * One four-sided shell ring from corner posts plus infill.
     *
     * @param glassRows rows of glass per window; 0 leaves out all windows (the cellar)
     */
    private void shell(int y0, int y1, class_2680 wall, class_2680 baseCourse,
                       class_2680 topCourse, int glassRows) {
        class_2680 post = class_2246.field_10431.method_9564();
        for (int y = y0; y <= y1; y++) {
            class_2680 course = y == y0 ? baseCourse : (y == y1 ? topCourse : wall);
            for (int x = ox; x < ox + WIDTH; x++) {
                class_2680 state = isPost(x - ox, WIDTH) ? post : course;
                place(x, y, oz, state);
                place(x, y, oz + DEPTH - 1, state);
            }
            for (int z = oz; z < oz + DEPTH; z++) {
                class_2680 state = isPost(z - oz, DEPTH) ? post : course;
                place(ox, y, z, state);
                place(ox + WIDTH - 1, y, z, state);
            }
        }
        if (glassRows <= 0) return;
        // Two-block-wide windows every four blocks on all four walls.
        for (int x = ox + 3; x < ox + WIDTH - 3; x += 4) {
            window(x, y0, oz, class_2350.class_2351.field_11048, glassRows);
            window(x, y0, oz + DEPTH - 1, class_2350.class_2351.field_11048, glassRows);
        }
        for (int z = oz + 3; z < oz + DEPTH - 3; z += 4) {
            window(ox, y0, z, class_2350.class_2351.field_11051, glassRows);
            window(ox + WIDTH - 1, y0, z, class_2350.class_2351.field_11051, glassRows);
        }
    }

    /**
     * Posts fall at 0, span - 1 and every offset with offset % 4 == 1. For WIDTH 25 that is 0, 1,
     * 5, 9, 13, 17, 21, 24; for DEPTH 19 it is 0, 1, 5, 9, 13, 17, 18.
     */
    private static boolean isPost(int offset, int span) {
        return offset == 0 || offset == span - 1 || offset % 4 == 1;
    }

    private void window(int x, int y0, int z, class_2350.class_2351 axis, int glassRows) {
        class_2680 glass = class_2246.field_10033.method_9564();
        int dx = axis == class_2350.class_2351.field_11048 ? 1 : 0;
        int dz = axis == class_2350.class_2351.field_11051 ? 1 : 0;
        for (int wide = 0; wide <= 1; wide++)
            for (int y = 1; y <= glassRows; y++)
                place(x + dx * wide, y0 + y, z + dz * wide, glass);
    }

    /** Full-perimeter course on the outer faces at a slab level. */
    private void beltCourse(int y) {
        // Upside-down stairs one block proud of the facade on every side.
        class_2680 course = class_2246.field_10616.method_9564()
                .method_11657(class_2510.field_11572, class_2760.field_12619)
                .method_11657(class_2510.field_11565, class_2778.field_12710);
        // The north and south rows run ox-1..ox+WIDTH and so cover the corners. The west and east
        // rows stay within the footprint's z range to avoid placing the corners twice.
        for (int x = ox - 1; x <= ox + WIDTH; x++) {
            place(x, y, oz - 1, course.method_11657(class_2510.field_11571, class_2350.field_11035));
            place(x, y, oz + DEPTH, course.method_11657(class_2510.field_11571, class_2350.field_11043));
        }
        for (int z = oz; z < oz + DEPTH; z++) {
            place(ox - 1, y, z, course.method_11657(class_2510.field_11571, class_2350.field_11034));
            place(ox + WIDTH, y, z, course.method_11657(class_2510.field_11571, class_2350.field_11039));
        }
    }

    /** A chimney rising up the outside of the east wall, with a fire on top. */
    private void chimney(int groundSlab, int topY) {
        int x = ox + WIDTH;
        int z = oz + 5;
        for (int y = groundSlab; y <= topY; y++) {
            place(x, y, z, class_2246.field_10445.method_9564());
            place(x, y, z + 1, class_2246.field_9989.method_9564());
        }
        // Flue cap.
        place(x, topY + 1, z, class_2246.field_10625.method_9564());
        place(x, topY + 1, z + 1, class_2246.field_10625.method_9564());
        Levels.setBulk(level, new class_2338(x, topY + 2, z), class_2246.field_17350.method_9564());
    }

    /** Masonry hearth inside the east wall. */
    private void fireplace(int groundSlab) {
        int x = ox + WIDTH - 2;
        int z = oz + 5;
        class_2680 stone = class_2246.field_10445.method_9564();
        // Side cheeks flanking the niche.
        for (int y = groundSlab + 1; y <= groundSlab + STOREY - 2; y++) {
            place(x, y, z - 1, stone);
            place(x, y, z + 2, stone);
        }
        // Fire across the hearth, two courses of stone above it.
        for (int dz = 0; dz <= 1; dz++) {
            place(x, groundSlab + 2, z + dz, stone);
            place(x, groundSlab + 3, z + dz, stone);
            Levels.setBulk(level, new class_2338(x, groundSlab + 1, z + dz),
                    class_2246.field_17350.method_9564());
        }
    }

    /**
     * The plot around the house: a fence ring with gates in line with the front
     * door on the north and south sides, and lantern posts beside the front gate.
     */
    private void garden(int groundSlab) {
        int ring = LOT_MARGIN - 4;
        int x0 = ox - ring;
        int x1 = ox + WIDTH - 1 + ring;
        int z0 = oz - ring;
        int z1 = oz + DEPTH - 1 + ring;
        // This y matches the grade. At ring 5 the surface is groundSlab - 1, so posts go at
        // groundSlab, just on top of it. The two stay in step only while both drop one block per
        // column beyond four out.
        int y = groundSlab - Math.max(0, ring - 4);
        int gateA = ox + 11;
        int gateB = ox + 12; // the gate: two wide, in line with the front door
        for (int x = x0; x <= x1; x++) {
            fencePost(x, y, z0, x == gateA || x == gateB ? class_2350.field_11043 : null);
            fencePost(x, y, z1, x == gateA || x == gateB ? class_2350.field_11035 : null);
        }
        for (int z = z0 + 1; z < z1; z++) {
            fencePost(x0, y, z, null);
            fencePost(x1, y, z, null);
        }
        // Lantern posts either side of the front gate.
        for (int lx : new int[]{gateA - 2, gateB + 2}) {
            for (int dy = 1; dy <= 2; dy++)
                Levels.setBulk(level, new class_2338(lx, y + dy, z1), class_2246.field_10620.method_9564());
            Levels.setBulk(level, new class_2338(lx, y + 3, z1),
                    class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, false));
        }
    }

    /** Places a fence post (or a gate facing {@code gate}) one block above y, if that spot is air. */
    private void fencePost(int x, int y, int z, class_2350 gate) {
        class_2338 at = new class_2338(x, y + 1, z);
        // Posts go only into air, so where terrain still stands on the post row the fence has a
        // gap.
        if (!level.method_8320(at).method_26215()) return;
        Levels.setBulk(level, at, gate == null
                ? class_2246.field_10620.method_9564()
                : class_2246.field_10188.method_9564()
                .method_11657(class_2349.field_11177, gate));
    }

    /** Ceiling beams across each room, every third row. */
    private void beams(int slabY, List<Rect> rooms) {
        class_2680 beam = class_2246.field_10431.method_9564()
                .method_11657(class_2465.field_11459, class_2350.class_2351.field_11048);
        // Rows start at z0 + 1 and step 3. A room z oz+1..oz+17 gets beams at oz+2, 5, 8, 11, 14,
        // 17, all in the top open row slabY + 4.
        for (Rect r : rooms)
            for (int z = r.z0() + 1; z <= r.z1(); z += 3)
                for (int x = r.x0(); x <= r.x1(); x++)
                    place(x, slabY + STOREY - 1, z, beam);
    }

    /** Hipped roof stepping up from a one-block overhang. */
    private void roof(int atticCeiling) {
        class_2680 stairs = class_2246.field_10616.method_9564()
                .method_11657(class_2510.field_11572, class_2760.field_12617)
                .method_11657(class_2510.field_11565, class_2778.field_12710);
        class_2680 planks = class_2246.field_10075.method_9564();
        // rise = min(10, 9) = 9, half of DEPTH - 1, so the slopes from the long sides meet before
        // ROOF_RISE is reached.
        int rise = Math.min(ROOF_RISE, (DEPTH - 1) / 2);
        for (int x = ox - 1; x <= ox + WIDTH; x++) {
            for (int z = oz - 1; z <= oz + DEPTH; z++) {
                // Distances run from the overhang edge, 0 at the eaves, so the eaves stair sits at
                // atticCeiling + 1.
                int fromNorth = z - (oz - 1);
                int fromSouth = (oz + DEPTH) - z;
                int fromWest = x - (ox - 1);
                int fromEast = (ox + WIDTH) - x;
                int nearest = Math.min(Math.min(fromNorth, fromSouth), Math.min(fromWest, fromEast));
                int step = Math.min(nearest, rise);
                int top = atticCeiling + 1 + step;
                // Planks under the pitch.
                for (int y = atticCeiling + 1; y < top; y++) place(x, y, z, planks);
                // step reaches rise only where nearest >= 9, that is x ox+8..ox+16 and z
                // oz+8..oz+10. That patch gets a flat plank cap at atticCeiling + 10 = baseY + 24.
                if (step >= rise) {
                    place(x, top, z, planks);
                } else {
                    class_2350 facing;
                    // Ties resolve north, south, west, east in that order, so along the hip
                    // diagonals the stairs face along z.
                    if (nearest == fromNorth) facing = class_2350.field_11035; // rises toward +z
                    else if (nearest == fromSouth) facing = class_2350.field_11043; // rises toward -z
                    else if (nearest == fromWest) facing = class_2350.field_11034; // rises toward +x
                    else facing = class_2350.field_11039; // rises toward -x
                    Levels.setUnowned(level, new class_2338(x, top, z),
                            stairs.method_11657(class_2510.field_11571, facing));
                }
            }
        }
    }

    /**
     * Grades the lot around the house: clears terrain above the ground slab, with
     * the cleared height stepping down away from the walls, and builds the ground
     * up into a slope that falls away from the house.
     */
    private void gradeLot(int groundSlab, int clearTo) {
        for (int x = ox - LOT_MARGIN; x < ox + WIDTH + LOT_MARGIN; x++) {
            for (int z = oz - LOT_MARGIN; z < oz + DEPTH + LOT_MARGIN; z++) {
                boolean underRoof = x >= ox - 1 && x <= ox + WIDTH
                        && z >= oz - 1 && z <= oz + DEPTH;
                boolean underHouse = x >= ox && x < ox + WIDTH && z >= oz && z < oz + DEPTH;
                int outX = Math.max(0, Math.max(ox - x, x - (ox + WIDTH - 1)));
                int outZ = Math.max(0, Math.max(oz - z, z - (oz + DEPTH - 1)));
                // out is the Chebyshev distance from the footprint: 0 under the house, 1 in the
                // overhang ring. The loops reach out 9 on the west and north but only out 8 on the
                // east and south.
                int out = Math.max(outX, outZ);
                // The cleared height drops three blocks per column beyond four out.
                if (!underRoof) {
                    // With clearTo = baseY + 16, out 2..4 clears to +16, out 5 to +13, out 8 to +4
                    // and out 9 to +1.
                    int ceiling = clearTo - Math.max(0, out - 4) * 3;
                    for (int y = groundSlab + 1; y <= ceiling; y++) {
                        class_2338 at = new class_2338(x, y, z);
                        if (!level.method_8320(at).method_26215())
                            Levels.setBulk(level, at, class_2246.field_10124.method_9564());
                    }
                }
                if (!underHouse) {
                    // The surface drops one block per column beyond four out;
                    // open space beneath it is filled down to solid ground.
                    int surface = groundSlab - Math.max(0, out - 4);
                    class_2338 top = new class_2338(x, surface, z);
                    if (level.method_8320(top).method_26220(level, top).method_1110())
                        Levels.setBulk(level, top, class_2246.field_10219.method_9564());
                    for (int y = surface - 1; y >= surface - 48; y--) {
                        class_2338 at = new class_2338(x, y, z);
                        if (!level.method_8320(at).method_26220(level, at).method_1110()) break;
                        Levels.setBulk(level, at, class_2246.field_10566.method_9564());
                    }
                }
            }
        }
    }

    /** The front door: a framed double door in the middle of the south wall, with a path and a porch. */
    private void frontDoor(int groundSlab) {
        // Columns ox + 11 and ox + 12 hold a south-wall window and open onto the hall. This runs
        // after shell, so the frame, lintel and leaves replace that glass.
        int xLeft = ox + 11;
        int xRight = ox + 12;
        int x = xLeft;
        int z = oz + DEPTH - 1;
        int y0 = groundSlab + 1;
        class_2680 frame = class_2246.field_10519.method_9564()
                .method_11657(class_2465.field_11459, class_2350.class_2351.field_11052);
        class_2680 lintel = class_2246.field_10519.method_9564()
                .method_11657(class_2465.field_11459, class_2350.class_2351.field_11048);
        for (int y = y0; y <= y0 + 3; y++) {
            place(xLeft - 1, y, z, frame);
            place(xRight + 1, y, z, frame);
        }
        for (int wx = xLeft - 1; wx <= xRight + 1; wx++) place(wx, y0 + 2, z, lintel);
        for (int wx = xLeft; wx <= xRight; wx++)
            place(wx, y0 + 3, z, class_2246.field_10161.method_9564());
        class_2680 leaf = class_2246.field_10149.method_9564()
                .method_11657(class_2323.field_10938, class_2350.field_11043);
        placeDoorLeaf(xLeft, y0, z, leaf.method_11657(class_2323.field_10941, class_2750.field_12586));
        placeDoorLeaf(xRight, y0, z, leaf.method_11657(class_2323.field_10941, class_2750.field_12588));
        // A four-block path out from the door.
        for (int i = 1; i <= 4; i++) {
            // Path rows at out 1..4 sit where gradeLot keeps the surface at groundSlab, so the
            // path lies flush. It is one block wide, at ox + 11 only.
            Levels.setBulk(level, new class_2338(x, groundSlab, z + i), class_2246.field_10445.method_9564());
            Levels.setBulk(level, new class_2338(x, groundSlab + 1, z + i), class_2246.field_10124.method_9564());
        }
        // A porch: slabs on two fence pillars.
        class_2680 slab = class_2246.field_10500.method_9564()
                .method_11657(class_2482.field_11501, class_2771.field_12681);
        for (int px = xLeft - 2; px <= xRight + 2; px++)
            for (int dz = 1; dz <= 3; dz++)
                Levels.setBulk(level, new class_2338(px, groundSlab + 4, z + dz), slab);
        for (int px : new int[]{xLeft - 2, xRight + 2}) {
            // Pillars driven down to firm footing.
            for (int y = groundSlab + 3; y >= groundSlab - 4; y--) {
                Levels.setBulk(level, new class_2338(px, y, z + 3), class_2246.field_10620.method_9564());
                class_2338 below = new class_2338(px, y - 1, z + 3);
                if (!level.method_8320(below).method_26220(level, below).method_1110()) break; // stood on solid
            }
            // This replaces the porch slab at z + 1 over each pillar, and the lantern below hangs
            // from it.
            Levels.setBulk(level, new class_2338(px, groundSlab + 4, z + 1),
                    class_2246.field_10075.method_9564());
            Levels.setBulk(level, new class_2338(px, groundSlab + 3, z + 1),
                    class_2246.field_16541.method_9564()
                            .method_11657(class_3749.field_16545, true));
        }
        for (int px : new int[]{xLeft - 1, xRight + 1})
            Levels.setBulk(level, new class_2338(px, groundSlab + 3, z + 1),
                    class_2246.field_10099.method_9564()
                            .method_11657(class_2555.field_11731, class_2350.field_11035));
        // A hanging lantern just inside the door.
        Levels.setBulk(level, new class_2338(xLeft, groundSlab + 4, z - 1),
                class_2246.field_16541.method_9564()
                        .method_11657(class_3749.field_16545, true));
    }

    /** A two-wide straight stair from one slab up to the next, beside the west spine wall. */
    private void hallStairs(int slabY, boolean southward) {
        // Tread i sits at slabY + 1 + i, so the fifth lands at slabY + 5, inside the opening cut
        // through the slab above. Each tread has plank fill beneath it and three cleared rows
        // above it; on the upper storey the fill leaves the west spine door's two rows open where
        // the run passes the door (the cellar's run closes its door: the sealed room behind it).
        int xWest = ox + HALL_WEST + 1;
        int xEast = xWest + 1;
        // With DEPTH 19 all five treads fit either way: southward z oz+3..oz+7, northward
        // oz+15..oz+11. The bounds checks below only matter if STOREY or DEPTH grow.
        int zStart = southward ? oz + 3 : oz + DEPTH - 4;
        int step = southward ? 1 : -1;
        class_2680 stair = class_2246.field_10563.method_9564()
                .method_11657(class_2510.field_11571,
                        southward ? class_2350.field_11035 : class_2350.field_11043)
                .method_11657(class_2510.field_11572, class_2760.field_12617)
                .method_11657(class_2510.field_11565, class_2778.field_12710);
        // Open the stairwell through the slab above.
        for (int i = 0; i < STOREY; i++) {
            int z = zStart + i * step;
            if (z < oz + 1 || z > oz + DEPTH - 2) continue;
            clear(xWest, slabY + STOREY, z);
            clear(xEast, slabY + STOREY, z);
        }
        // Each tread on a plank riser down to the slab, with headroom cleared above.
        for (int i = 0; i < STOREY; i++) {
            int z = zStart + i * step;
            if (z < oz + 1 || z > oz + DEPTH - 2) break; // runs only as far as the walls allow
            int y = slabY + 1 + i;
            for (int x = xWest; x <= xEast; x++) {
                place(x, y, z, stair);
                for (int fill = slabY + 1; fill < y; fill++)
                    if (slabY <= baseY || z != oz + HALL_WEST - 3 || fill > slabY + 2)
                        place(x, fill, z, class_2246.field_10161.method_9564());
                clear(x, y + 1, z);
                clear(x, y + 2, z);
                clear(x, y + 3, z);
            }
        }
        // Handrail along the stairwell on the floor above.
        for (int i = 0; i < STOREY; i++) {
            int z = zStart + i * step;
            if (z < oz + 1 || z > oz + DEPTH - 2) continue;
            place(xEast + 1, slabY + STOREY + 1, z,
                    class_2246.field_10620.method_9564());
        }
    }

    // ==================== furnishing ==================== //

    private void furnishCellar(int slabY, List<Rect> rooms) {
        for (int i = 0; i < rooms.size(); i++) {
            Rect r = rooms.get(i);

            // Scattered patches of a different floor block.
            for (int x = r.x0(); x <= r.x1(); x++)
                for (int z = r.z0(); z <= r.z1(); z++)
                    if (random.method_43048(7) == 0)
                        place(x, slabY, z, class_2246.field_9989.method_9564());
            cobwebs(r, slabY, 4);

            // Tests the room's west edge against the inside of the outer west wall, so any room
            // along that wall qualifies.
            if (r.x0() == ox + 1) {
                // The westmost room holds the hidden chest.
                int cx = r.centreX();
                chest(cx, slabY + 1, r.centreZ() - 1, class_2350.field_11043,
                        FenneVia.id("chests/hidden_room"));
                place(cx - 1, slabY + 1, r.centreZ() - 1, class_2246.field_10333.method_9564());
                // Cobwebs go only into air, so they miss the chest and the block beside it.
                cobwebs(r, slabY, 10);
            } else if (i == 0) {
                chest(r.x0() + 1, slabY + 1, r.z0() + 1, class_2350.field_11035,
                        new class_2960("minecraft", "chests/abandoned_mineshaft"));
            }
            place(r.x0(), slabY + 1, r.z1(), class_2246.field_16328.method_9564());
            place(r.x1(), slabY + 1, r.z1(), class_2246.field_10593.method_9564());
            // Odd rooms get a hanging lantern, the others a block in a corner instead.
            if (i % 2 == 1) lantern(r.centreX(), slabY + STOREY - 1, r.centreZ());
            else place(r.x1(), slabY + 1, r.z0(), class_2246.field_10251.method_9564());
        }
    }

    /** Scatters cobwebs into open spots along a room's west and east walls. */
    private void cobwebs(Rect r, int slabY, int count) {
        // Every try makes three or four draws whether it places or not. A try that lands on a
        // filled spot is not repeated, so count is an upper bound. Math.max keeps the bound passed
        // to method_43048 at 1 or more.
        for (int n = 0; n < count; n++) {
            int x = random.method_43056() ? r.x0() : r.x1();
            int z = r.z0() + random.method_43048(Math.max(1, r.depth()));
            class_2338 at = new class_2338(x, slabY + 1 + random.method_43048(3), z);
            if (!level.method_8320(at).method_26215()) continue;
            Levels.setBulk(level, at, class_2246.field_10343.method_9564());
        }
    }

    private void rug(Rect r, int slabY, class_2680 carpet) {
        // Needs at least 4 by 4 and leaves a one-block border, so an 8 by 17 room gets a 6 by 15
        // rug. Rooms lay it before their furniture, so furniture replaces carpet where they meet.
        if (r.width() < 4 || r.depth() < 4) return;
        for (int x = r.x0() + 1; x <= r.x1() - 1; x++)
            for (int z = r.z0() + 1; z <= r.z1() - 1; z++)
                Levels.setBulk(level, new class_2338(x, slabY + 1, z), carpet);
    }

    private void furnishGround(int slabY, List<Rect> rooms) {
        for (int i = 0; i < rooms.size(); i++) {
            Rect r = rooms.get(i);
            int y = slabY + 1;
            switch (i % 4) {
                case 0 -> {
                    rug(r, slabY, class_2246.field_10473.method_9564());
                    place(r.x0(), y, r.z0(), class_2246.field_9980.method_9564());
                    place(r.x0() + 1, y, r.z0(), class_2246.field_10181.method_9564());
                    place(r.x0() + 2, y, r.z0(), class_2246.field_16334.method_9564());
                    place(r.x0() + 3, y, r.z0(), class_2246.field_10593.method_9564());
                    chest(r.x0(), y, r.z0() + 1, class_2350.field_11034,
                            new class_2960("minecraft", "chests/village/village_plains_house"));
                    place(r.x1(), y, r.z1(), class_2246.field_17563.method_9564());
                }
                case 1 -> {
                    rug(r, slabY, class_2246.field_10473.method_9564());
                    chest(r.x1(), y, r.z0(), class_2350.field_11039,
                            new class_2960("minecraft", "chests/village/village_toolsmith"));
                    place(r.x1(), y, r.z0() + 1, class_2246.field_16328.method_9564());
                    place(r.x1(), y, r.z0() + 2, class_2246.field_16336.method_9564());
                    place(r.x0(), y, r.z1(), class_2246.field_16328.method_9564());
                }
                case 2 -> {
                    rug(r, slabY, class_2246.field_10536.method_9564());
                    for (int z = r.z0(); z <= r.z1(); z++) {
                        place(r.x1(), y, z, class_2246.field_10504.method_9564());
                        place(r.x1(), y + 1, z, class_2246.field_10504.method_9564());
                    }
                    pot(r.x0(), y, r.z0());
                }
                default -> {
                    rug(r, slabY, class_2246.field_10473.method_9564());
                    pot(r.x0(), y, r.z0());
                }
            }
            beamLantern(r, slabY);
        }
    }

    private void furnishUpper(int slabY, List<Rect> rooms) {
        int beds = 0;
        for (int i = 0; i < rooms.size(); i++) {
            Rect r = rooms.get(i);
            // At most three bedrooms, taken in list order. The bed spans z0 to z0 + 1, inside the
            // three-deep minimum.
            boolean bedroom = beds < 3 && r.width() >= 4 && r.depth() >= 3;
            rug(r, slabY, bedroom
                    ? class_2246.field_10209.method_9564()
                    : class_2246.field_10473.method_9564());
            if (bedroom) {
                bed(r.x0(), slabY + 1, r.z0(), class_2350.field_11035);
                place(r.x0() + 1, slabY + 1, r.z0(),
                        class_2246.field_27099.method_9564().method_11657(
                                class_5544.field_27175, true));
                beds++;
            } else {
                place(r.x0(), slabY + 1, r.z0(), class_2246.field_10083.method_9564());
            }
            // Rooms 0, 3, 6 and so on get a chest.
            if (i % 3 == 0)
                chest(r.x1(), slabY + 1, r.z1(), class_2350.field_11039,
                        new class_2960("minecraft", "chests/village/village_plains_house"));
            pot(r.x1(), slabY + 1, r.z0());
            beamLantern(r, slabY);
        }
    }

    private void furnishAttic(int slabY, List<Rect> rooms) {
        for (Rect r : rooms) {
            chest(r.centreX(), slabY + 1, r.centreZ(), class_2350.field_11035,
                    new class_2960("minecraft", "chests/simple_dungeon"));
            place(r.x0() + 1, slabY + 1, r.z0() + 1, class_2246.field_10359.method_9564());
            place(r.x0() + 1, slabY + 2, r.z0() + 1, class_2246.field_10359.method_9564());
            place(r.x0() + 2, slabY + 1, r.z0() + 1, class_2246.field_16328.method_9564());
            place(r.x1() - 1, slabY + 1, r.z1() - 1, class_2246.field_16328.method_9564());
            cobwebs(r, slabY, 8);
        }
    }

    private void pot(int x, int y, int z) {
        place(x, y, z, class_2246.field_16328.method_9564());
        // Each pot draws one value from the shared random.
        class_2680 flower = switch (random.method_43048(4)) {
            case 0 -> class_2246.field_10151.method_9564();
            case 1 -> class_2246.field_10354.method_9564();
            case 2 -> class_2246.field_10128.method_9564();
            default -> class_2246.field_10468.method_9564();
        };
        place(x, y + 1, z, flower);
    }

    /**
     * Places the half at (x, z) and the other half one block along facing. The caller must keep
     * that second block inside the room.
     */
    private void bed(int x, int y, int z, class_2350 facing) {
        class_2680 foot = class_2246.field_10069.method_9564()
                .method_11657(class_2244.field_11177, facing)
                .method_11657(class_2244.field_9967, class_2742.field_12557);
        Levels.setBulk(level, new class_2338(x, y, z), foot);
        Levels.setBulk(level,
                new class_2338(x + facing.method_10148(), y, z + facing.method_10165()),
                foot.method_11657(class_2244.field_9967, class_2742.field_12560));
    }

    /**
     * The loot table and seed are set only if a class_2621 is found at pos. When it is not, the
     * nextLong draw is skipped as well, which shifts every later draw.
     */
    private void chest(int x, int y, int z, class_2350 facing, class_2960 lootTable) {
        class_2338 pos = new class_2338(x, y, z);
        Levels.setBulk(level, pos, class_2246.field_10034.method_9564()
                .method_11657(class_2281.field_10768, facing));
        if (level.method_8321(pos) instanceof class_2621 container) {
            container.method_11285(lootTable, random.method_43055()); // loot rolls when first opened
        }
    }

    /**
     * The lantern hangs at slabY + 3 under the first beam row z0 + 1. A one-deep room has no beam
     * and gets no lantern.
     */
    private void beamLantern(Rect r, int slabY) {
        // A hanging lantern under the room's first beam.
        int z = r.z0() + 1;
        if (z > r.z1()) return;
        Levels.setBulk(level, new class_2338(r.centreX(), slabY + STOREY - 2, z),
                class_2246.field_16541.method_9564()
                        .method_11657(class_3749.field_16545, true));
    }

    private void lantern(int x, int ceilingY, int z) {
        Levels.setBulk(level, new class_2338(x, ceilingY, z),
                class_2246.field_16541.method_9564()
                        .method_11657(class_3749.field_16545, true));
    }

    /** The floor centre of a random cellar room, or of the house if there are none. */
    private class_2338 pickCellarBreach(int slabY, List<Rect> rooms) {
        // The fallback is the footprint centre, ox + 12, oz + 9. Either way the point is on the
        // slab row, not the open row above it.
        if (rooms.isEmpty()) return new class_2338(ox + WIDTH / 2, slabY, oz + DEPTH / 2);
        Rect r = rooms.get(random.method_43048(rooms.size()));
        return new class_2338(r.centreX(), slabY, r.centreZ());
    }

    // ==================== placement primitives ==================== //

    private void place(int x, int y, int z, class_2680 state) {
        Levels.setBulk(level, new class_2338(x, y, z), state);
    }

    private void clear(int x, int y, int z) {
        Levels.setBulk(level, new class_2338(x, y, z), class_2246.field_10124.method_9564());
    }

    private void fillColumn(int x, int y0, int y1, int z, class_2680 state) {
        for (int y = y0; y <= y1; y++) Levels.setBulk(level, new class_2338(x, y, z), state);
    }
}
