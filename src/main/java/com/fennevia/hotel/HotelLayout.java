package com.fennevia.hotel;

import com.fennevia.reg.HSBlocks;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2510;
import net.minecraft.class_2551;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2760;
import net.minecraft.class_2778;
import net.minecraft.class_3749;

/**
 * The Hotel's entire structure, as a pure function of world coordinates and a seed.
 *
 * <p>Geometry, per floor:
 * <ul>
 *   <li>{@link #STOREY} blocks from one floor slab to the next, {@link #FLOORS} floors in a tower of
 *       {@link #HEIGHT} blocks.</li>
 *   <li>{@link #MODULE} x {@link #MODULE} modules. A corridor cross runs through each module at local
 *       x or z in {@code [1..3]}; wall lines run at local 0, 4 and 10.</li>
 *   <li>A hash per (module, floor) picks stairwell modules; their stair climbs one block per block
 *       eastward and the slab above the run is open.</li>
 *   <li>Each module has four door cells with two-block iron-style doors.</li>
 * </ul></p>
 */
public final class HotelLayout {
	/** The storey height in blocks. */
	public static final int STOREY = 6;
	/** The footprint of one module. */
	public static final int MODULE = 16;
	/**
	 * FLOORS x STOREY, 32 x 6 = 192. Keep it in step if either constant changes.
	 */
	public static final int HEIGHT = 192;
	/** The number of floors in the tower. */
	public static final int FLOORS = 32;

	private HotelLayout() {
	}

	// ---- Module geometry --------------------------------------------------------------------------

	private static boolean inCorridorStrip(int local) {
		// Local 1..3: three blocks wide, on each axis.
		return local >= 1 && local <= 3;
	}

	/** Whether a module-local column off the corridor lies on a wall line (local 0, 4 or 10). */
	private static boolean isWallCell(int lx, int lz) {
		// Corridor columns are never walls, so each wall line has a gap where the corridor crosses
		// it.
		if (!inCorridorStrip(lx) && !inCorridorStrip(lz)) {
			if (lx != 0 && lz != 0 && lx != 4 && lz != 4) {
				return lx == 10 || lz == 10;
			}
			return true;
		}
		return false;
	}

	/** Whether a module-local column is part of the corridor cross. */
	private static boolean isCorridor(int lx, int lz) {
		return inCorridorStrip(lx) || inCorridorStrip(lz);
	}

	/**
	 * Long arithmetic wraps in Java. The final mask keeps the result in 0..2^31-1.
	 */
	private static int hash(int a, int b, int c, long seed) {
		long h = seed;
		h = h * 6364136223846793005L + a * -7046029254386353131L;
		h = h * 6364136223846793005L + b * -4417276706812531889L;
		h = h * 6364136223846793005L + c * 1609587929392839161L;
		h ^= h >>> 33;
		return (int) (h & 0x7fffffffL);
	}

	// ---- Stairwells -------------------------------------------------------------------------------

	/** Whether this module carries a stair from floor {@code floor} to {@code floor+1}. */
	public static boolean isStairwell(int moduleX, int moduleZ, int floor, long seed) {
		// The top floor has nothing above it to climb to. Negative floors get no stairs.
		if (floor < 0 || floor >= FLOORS - 1)
			return false;
		// About one module in five per floor.
		return Math.floorMod(hash(moduleX, moduleZ, floor, seed), 5) == 0;
	}

	/** The stair run: local x 5..10, three wide over local z 6..8. */
	private static boolean inStairRun(int lx, int lz) {
		// Six columns. stateAt puts steps at lx 5..9 (fy 1..5). The lx 10 step would need fy 6,
		// which is the next floor's slab, where slabOrHole places it.
		return lx >= 5 && lx <= 10 && lz >= 6 && lz <= 8;
	}

	// ---- Doors ------------------------------------------------------------------------------------

	/** The four door cells: {@code {lx, lz, horizontal facing index}}. */
	private static final int[][] DOORS = {
			{4, 7, class_2350.field_11039.method_10161()},
			{13, 4, class_2350.field_11043.method_10161()},
			{4, 13, class_2350.field_11039.method_10161()},
			{0, 13, class_2350.field_11034.method_10161()},
	};

	/**
	 * Returns -1 for a cell that is not a door.
	 */
	private static int doorIndexAt(int lx, int lz) {
		for (int i = 0; i < DOORS.length; i++)
			if (DOORS[i][0] == lx && DOORS[i][1] == lz)
				return i;
		return -1;
	}

	// ---- Identity ---------------------------------------------------------------------------------

	/** The room number carried by a door — a pure function of floor, module, and which door it is. */
	public static int roomNumber(int moduleX, int moduleZ, int floor, int doorIndex) {
		// The suite runs 1..88, and floorMod keeps it positive for negative modules. Example:
		// floor 4, module (1, 2), door 3 gives (3 + 14 + 33) mod 88 + 1 = 51, so the number is
		// 551. Different modules can share a number.
		int suite = Math.floorMod(moduleX * 3 + moduleZ * 7 + doorIndex * 11, 88) + 1;
		return (floor + 1) * 100 + suite;
	}

	// ---- The hotel-exit portals -------------------------------------------------------------------

	/**
	 * Modules (per axis) between two hotel-exit portals, from the configured portal spacing in blocks,
	 * rounded down to whole modules and never less than four.
	 */
	public static int portalModuleSpacing(int configuredBlocks) {
		// For example, 1000 blocks gives 62 modules. Anything under 80 blocks, including zero or
		// negative values, gives 4, so callers never divide by zero.
		return Math.max(4, configuredBlocks / MODULE);
	}

	/** Whether this module hosts a hotel-exit portal. */
	public static boolean isPortalModule(int moduleX, int moduleZ, int spacingModules) {
		// floorMod puts negative module coordinates on the same grid.
		return Math.floorMod(moduleX, spacingModules) == 0 && Math.floorMod(moduleZ, spacingModules) == 0;
	}

	/** The lower cell of a module's exit portal, two blocks in from the module corner, on the ground floor. */
	public static class_2338 portalPos(int moduleX, int moduleZ) {
		// Local (2, 2) lies in the corridor cross. y 1 sits just above the ground slab.
		return new class_2338(moduleX * MODULE + 2, 1, moduleZ * MODULE + 2);
	}

	/** The portal anchor nearest to this position, rounded to the portal grid on each axis. */
	public static class_2338 nearestPortal(int x, int z, int spacingModules) {
		int period = spacingModules * MODULE;
		// Example with spacing 4, so the period is 64: x 100 gives 98 / 64 = 1.53, which rounds to
		// 2, so the anchor is at 130. Exact halves round up.
		int px = Math.round((float) (x - 2) / period) * period + 2;
		int pz = Math.round((float) (z - 2) / period) * period + 2;
		return new class_2338(px, 1, pz);
	}

	/** A corridor cell of the module, one block above the given floor's slab. */
	public static class_2338 corridorCrossing(int moduleX, int moduleZ, int floor) {
		// y = floor x 6 + 1; for example, floor 2 gives y 13.
		return new class_2338(moduleX * MODULE + 2, floor * STOREY + 1, moduleZ * MODULE + 2);
	}

	// ---- State ------------------------------------------------------------------------------------

	private static final class_2680 WALL = class_2246.field_10374.method_9564();
	private static final class_2680 ROOM_WALL = class_2246.field_10075.method_9564();
	private static final class_2680 SLAB = class_2246.field_10093.method_9564();
	private static final class_2680 CORRIDOR_FLOOR = class_2246.field_10314.method_9564();
	private static final class_2680 ROOM_FLOOR = class_2246.field_10123.method_9564();

	/** The state at this position, or {@code null} for air. */
	@Nullable
	public static class_2680 stateAt(int x, int y, int z, long seed) {
		if (y < 0 || y >= HEIGHT)
			// Nothing outside the tower's band.
			return null;
		int floor = Math.floorDiv(y, STOREY);
		int fy = Math.floorMod(y, STOREY);
		int moduleX = Math.floorDiv(x, MODULE);
		int moduleZ = Math.floorDiv(z, MODULE);
		int lx = Math.floorMod(x, MODULE);
		int lz = Math.floorMod(z, MODULE);

		// fy 0 is the slab layer of each floor.
		if (fy == 0)
			return slabOrHole(lx, lz, floor, moduleX, moduleZ, seed);

		boolean stairwell = isStairwell(moduleX, moduleZ, floor, seed);
		// This is checked before walls, so the local-10 wall lines and lanterns inside this
		// quarter are cleared.
		if (stairwell && lx >= 5 && lz >= 5) {
			// The stairwell quarter is open apart from the steps, one block higher per block east.
			if (inStairRun(lx, lz) && fy == lx - 4)
				return stairBlock();
			return null;
		}

		// Headroom over the top step of a flight rising from the floor below, which sits under the
		// local-10 wall line.
		if (lx == 10 && fy <= 2 && floor > 0 && isStairwell(moduleX, moduleZ, floor - 1, seed) && inStairRun(lx, lz))
			return null;

		if (isWallCell(lx, lz)) {
			int door = doorIndexAt(lx, lz);
			// Door cells hold a two-block door just above the slab.
			if (door >= 0 && fy <= 2)
				return doorBlock(door, fy);
			if (door >= 0 && fy == 3)
				return roomWallOrStructural(lx, lz);
			return roomWallOrStructural(lx, lz);
		}

		// Lanterns hang in the top layer (fy 5), just under the next slab, on about 2 cells in 23.
		if (fy == STOREY - 1 && wantsLantern(x, z, floor))
			return class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, true);
		return null;
	}

	/**
	 * The floor slab. Above a stair run from the floor below it is open except for the top step;
	 * corridors, wall lines and rooms each get their own floor.
	 */
	@Nullable
	private static class_2680 slabOrHole(int lx, int lz, int floor, int moduleX, int moduleZ, long seed) {
		// floor > 0 keeps the ground slab solid. Holes at lx 5..9 let players climb through.
		if (floor > 0 && isStairwell(moduleX, moduleZ, floor - 1, seed) && inStairRun(lx, lz))
			// The top step of the flight rising from below.
			return lx == 10 ? stairBlock() : null;
		// The corridor test runs first, so corridor floor also covers the gaps where corridors
		// cross wall lines.
		if (isCorridor(lx, lz))
			return CORRIDOR_FLOOR;
		return isWallCell(lx, lz) ? SLAB : ROOM_FLOOR;
	}

	/** Walls on local 0 and 4 are structural; the rest are room walls. */
	private static class_2680 roomWallOrStructural(int lx, int lz) {
		return lx == 0 || lz == 0 || lx == 4 || lz == 4 ? WALL : ROOM_WALL;
	}

	private static class_2680 stairBlock() {
		return class_2246.field_10616.method_9564()
				.method_11657(class_2510.field_11571, class_2350.field_11034) // rising east
				.method_11657(class_2510.field_11572, class_2760.field_12617) // bottom half
				.method_11657(class_2510.field_11565, class_2778.field_12710);
	}

	private static class_2680 doorBlock(int doorIndex, int fy) {
		class_2350 facing = class_2350.method_10139(DOORS[doorIndex][2]);
		class_2680 base = class_2246.field_10403.method_9564().method_11657(class_2323.field_10938, facing);
		// fy 1 and fy 2 get the two halves of the door.
		return fy == 1
				? base.method_11657(class_2323.field_10946, class_2756.field_12607)
				: base.method_11657(class_2323.field_10946, class_2756.field_12609);
	}

	/** Ceiling lantern cells, from a fixed pattern over x, z and floor. */
	private static boolean wantsLantern(int x, int z, int floor) {
		// floorMod keeps negative coordinates in 0..22.
		int h = Math.floorMod(x * 7 + z * 13 + floor * 5, 23);
		return h == 0 || h == 9;
	}

	// ---- Sign identity ----------------------------------------------------------------------------

	/** A door number sign: its world position, the direction it faces, and the room number. */
	public record SignSpec(int x, int y, int z, class_2350 facing, int number) {
	}

	/** Chest seats, one per room. */
	private static final int[][] ROOM_CENTRES = {{7, 7}, {13, 7}, {7, 13}, {13 , 13}};

	/**
	 * Adds the chest seats of this module on this floor: each room holds one with a one-in-six chance,
	 * and stairwell floors hold none.
	 */
	public static void chestsFor(int moduleX, int moduleZ, int floor, long seed, List<class_2338> out) {
		// Checks this floor, the one where a stair starts.
		if (isStairwell(moduleX, moduleZ, floor, seed))
			return;
		for (int i = 0; i < ROOM_CENTRES.length; i++)
			if (Math.floorMod(hash(moduleX * 31 + i, moduleZ, floor, seed), 6) == 0)
				out.add(new class_2338(moduleX * MODULE + ROOM_CENTRES[i][0], floor * STOREY + 1,
						moduleZ * MODULE + ROOM_CENTRES[i][1]));
	}

	/** Adds the door number signs of this module on this floor, one beside each door; none on stairwell floors. */
	public static void signsFor(int moduleX, int moduleZ, int floor, long seed, List<SignSpec> out) {
		if (isStairwell(moduleX, moduleZ, floor, seed))
			return;
		// Signs sit at fy 3, directly above the two door cells, one step along the door's facing.
		int baseY = floor * STOREY;
		for (int i = 0; i < DOORS.length; i++) {
			class_2350 facing = class_2350.method_10139(DOORS[i][2]);
			int wx = moduleX * MODULE + DOORS[i][0] + facing.method_10148();
			int wz = moduleZ * MODULE + DOORS[i][1] + facing.method_10165();
			out.add(new SignSpec(wx, baseY + 3, wz, facing, roomNumber(moduleX, moduleZ, floor, i)));
		}
	}

	/** The wall sign state with this facing. */
	public static class_2680 signState(class_2350 facing) {
		return class_2246.field_10265.method_9564().method_11657(class_2551.field_11726, facing);
	}

	/** The hotel portal block's default state. */
	public static class_2680 portalState() {
		return HSBlocks.HOTEL_PORTAL.get().method_9564();
	}

}
