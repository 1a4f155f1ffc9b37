package com.fennevia.hotel;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

/**
 * The Hotel's chunk generator. It places no structures: every block is computed directly from the
 * procedural {@link HotelLayout}.
 *
 * <p>Carving, surface building, entity population and feature placement are no-ops.
 * {@link #method_26261} exposes the same layout to column-based queries.</p>
 */
public final class HotelChunkGenerator extends class_2794 {
	/**
	 * Only the biome is serialized. The layout seed is never stored and is rebuilt from the random
	 * state, so it must come out the same every time for a given world.
	 */
	public static final Codec<HotelChunkGenerator> CODEC = RecordCodecBuilder.create(
			instance -> instance.group(class_1959.field_24677.fieldOf("biome").forGetter(gen -> gen.biome)).apply(
					instance, HotelChunkGenerator::new));

	private final class_6880<class_1959> biome;
	/** Seed the layout hashes against; derived from the random state on first use. */
	private volatile long layoutSeed;
	private volatile boolean layoutSeedResolved;

	public HotelChunkGenerator(class_6880<class_1959> biome) {
		super(new class_1992(biome));
		this.biome = biome;
	}

	/**
	 * Resolved once per generator. The seed is written before the flag, and both are volatile, so
	 * a thread that sees the flag set also sees the seed.
	 */
	private long layoutSeed(class_7138 randomState) {
		if (!layoutSeedResolved) {
			layoutSeed = randomState.method_42374().method_38418(0, 0, 0).method_43055();
			layoutSeedResolved = true;
		}
		return layoutSeed;
	}

	@Override
	protected Codec<? extends class_2794> method_28506() {
		return CODEC;
	}

	@Override
	public CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender,
			class_7138 randomState, class_5138 structures, class_2791 chunk) {
		// The seed is resolved on the calling thread, so the async task only carries a plain long.
		long seed = layoutSeed(randomState);
		return CompletableFuture.supplyAsync(() -> {
			build(chunk, seed);
			return chunk;
		}, executor);
	}

	/**
	 * Fills every column from the layout first. The portal, signs and chests come after because
	 * the sign and chest steps only write into cells the layout left as air.
	 */
	private void build(class_2791 chunk, long seed) {
		int originX = chunk.method_12004().method_8326();
		int originZ = chunk.method_12004().method_8328();
		class_2338.class_2339 cursor = new class_2338.class_2339();
		// The layout has no blocks at or above HotelLayout.HEIGHT, so the scan stops there or at
		// the chunk's own bound, whichever is lower.
		int top = Math.min(HotelLayout.HEIGHT, chunk.method_31600());
		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				int x = originX + dx;
				int z = originZ + dz;
				// Null cells are air and are left unwritten.
				for (int y = chunk.method_31607(); y < top; y++) {
					class_2680 state = HotelLayout.stateAt(x, y, z, seed);
					if (state != null) {
						chunk.method_12010(cursor.method_10103(x, y, z), state, false);
					}
				}
			}
		}
		placePortalIfAny(chunk, originX, originZ, cursor);
		placeSigns(chunk, originX, originZ, seed, cursor);
		placeChests(chunk, originX, originZ, seed, cursor);
	}

	/**
	 * Places a chest with the hotel room loot table on every chest seat of this module that falls inside
	 * this chunk.
	 */
	private void placeChests(class_2791 chunk, int originX, int originZ, long seed, class_2338.class_2339 cursor) {
		// MODULE equals the 16-block chunk width and chunk origins are multiples of 16, so this
		// chunk covers exactly one module.
		int moduleX = Math.floorDiv(originX, HotelLayout.MODULE);
		int moduleZ = Math.floorDiv(originZ, HotelLayout.MODULE);
		List<class_2338> spots = new ArrayList<>();
		for (int floor = 0; floor < HotelLayout.FLOORS; floor++)
			HotelLayout.chestsFor(moduleX, moduleZ, floor, seed, spots);
		// Seats outside this chunk's 16 x 16 square are skipped, so writes never leave the chunk.
		for (class_2338 spot : spots) {
			if (spot.method_10263() < originX || spot.method_10263() >= originX + 16
					|| spot.method_10260() < originZ || spot.method_10260() >= originZ + 16)
				continue;
			cursor.method_10101(spot);
			// Only place into air.
			if (!chunk.method_8320(cursor).method_26215())
				continue;
			// The block goes in before its block entity. If building the entity fails, the failure
			// is logged at debug and a bare chest stays.
			class_2680 state = class_2246.field_10034.method_9564();
			chunk.method_12010(cursor, state, false);
			try {
				class_2595 chest = new class_2595(cursor.method_10062(), state);
				// XOR with the packed position gives each chest its own loot seed, fixed per
				// world.
				chest.method_11285(HOTEL_LOOT, seed ^ spot.method_10063());
				chunk.method_12007(chest);
			} catch (Exception e) {
				FenneVia.LOG.debug("Could not stock a room at {}: {}", cursor, e.toString());
			}
		}
	}

	private static final class_2960 HOTEL_LOOT = FenneVia.id("chests/hotel_room");

	/**
	 * Builds the exit portal, two blocks tall, and its frame when this chunk holds the portal column of a
	 * portal module. The portal cells use {@link HotelLayout#portalState}.
	 */
	private void placePortalIfAny(class_2791 chunk, int originX, int originZ, class_2338.class_2339 cursor) {
		int moduleX = Math.floorDiv(originX, HotelLayout.MODULE);
		int moduleZ = Math.floorDiv(originZ, HotelLayout.MODULE);
		// Read from config at generation time, so a changed spacing only affects chunks generated
		// afterwards.
		int spacing = HotelLayout.portalModuleSpacing(HSConfig.SERVER.hotelExitPortalSpacing.get());
		if (!HotelLayout.isPortalModule(moduleX, moduleZ, spacing))
			return;
		class_2338 portal = HotelLayout.portalPos(moduleX, moduleZ);
		if (!chunk.method_12004().equals(new class_1923(portal)))
			return;
		class_2680 portalState = HotelLayout.portalState();
		// Two portal cells, at the anchor's y and the one above: y 1 and 2.
		for (int dy = 0; dy < 2; dy++)
			chunk.method_12010(cursor.method_10103(portal.method_10263(), portal.method_10264() + dy, portal.method_10260()),
					portalState, false);
		class_2680 frame = class_2246.field_23874.method_9564();
		// Layers dy -1 and dy 2 are full 3 x 3 caps. At dy 0 and 1 only the four corners get frame,
		// so the portal stands open to the corridor on each side.
		for (int dy = -1; dy <= 2; dy++)
			for (int dx = -1; dx <= 1; dx++)
				for (int dz = -1; dz <= 1; dz++)
					if ((dx != 0 || dz != 0 || dy < 0 || dy >= 2) && (Math.abs(dx) + Math.abs(dz) == 2 || dy < 0 || dy >= 2))
						chunk.method_12010(cursor.method_10103(portal.method_10263() + dx, portal.method_10264() + dy,
								portal.method_10260() + dz), frame, false);
	}

	/**
	 * Hangs the door numbers that land in this chunk: a wall sign beside each room door, showing the room
	 * number from {@link HotelLayout#roomNumber}.
	 */
	private void placeSigns(class_2791 chunk, int originX, int originZ, long seed, class_2338.class_2339 cursor) {
		int moduleX = Math.floorDiv(originX, HotelLayout.MODULE);
		int moduleZ = Math.floorDiv(originZ, HotelLayout.MODULE);
		List<HotelLayout.SignSpec> specs = new ArrayList<>();
		for (int floor = 0; floor < HotelLayout.FLOORS; floor++)
			HotelLayout.signsFor(moduleX, moduleZ, floor, seed, specs);
		for (HotelLayout.SignSpec spec : specs) {
			// A sign offset from its door may fall outside this chunk; such signs are skipped.
			if (spec.x() < originX || spec.x() >= originX + 16 || spec.z() < originZ || spec.z() >= originZ + 16)
				continue;
			// Only place into air.
			cursor.method_10103(spec.x(), spec.y(), spec.z());
			if (!chunk.method_8320(cursor).method_26215())
				continue;
			class_2680 state = HotelLayout.signState(spec.facing());
			chunk.method_12010(cursor, state, false);
			try {
				class_2625 sign = new class_2625(cursor.method_10062(), state);
				// The text is loaded before the entity is added to the chunk.
				sign.method_11014(signTag(spec.number()));
				chunk.method_12007(sign);
			} catch (Exception e) {
				FenneVia.LOG.debug("Could not number a door at {}: {}", cursor, e.toString());
			}
		}
	}

	/** A waxed sign whose front and back read the room number alone. */
	private static class_2487 signTag(int number) {
		class_2487 tag = new class_2487();
		class_2487 front = new class_2487();
		class_2499 messages = new class_2499();
		messages.add(class_2519.method_23256("\"" + number + "\""));
		// Three empty lines pad the sign to four.
		for (int i = 1; i < 4; i++)
			messages.add(class_2519.method_23256("\"\""));
		front.method_10566("messages", messages);
		front.method_10582("color", "white");
		front.method_10556("has_glowing_text", false);
		// Copied after the front is complete, so both faces read the same.
		class_2487 back = front.method_10553();
		tag.method_10566("front_text", front);
		tag.method_10566("back_text", back);
		tag.method_10556("is_waxed", true);
		return tag;
	}

	@Override
	public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager,
			class_5138 structures, class_2791 chunk, class_2893.class_2894 step) {
		// No carvers.
	}

	@Override
	public void method_12110(class_3233 region, class_5138 structures, class_7138 randomState, class_2791 chunk) {
		// No surface.
	}

	@Override
	public void method_12107(class_3233 region) {
		// No mobs at generation.
	}

	@Override
	public void method_12102(class_5281 level, class_2791 chunk, class_5138 structures) {
		// No features.
	}

	@Override
	public int method_12104() {
		return HotelLayout.HEIGHT;
	}

	@Override
	public int method_16398() {
		return -64;
	}

	@Override
	public int method_33730() {
		return 0;
	}

	@Override
	public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 randomState) {
		// A fixed height just above the ground floor slab at y=0.
		return 1;
	}

	@Override
	public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
		// One entry per block of the level's height, bottom first. Null layout cells become
		// field_10124's default state, so the array holds no nulls.
		class_2680[] column = new class_2680[level.method_31605()];
		// Same seed as chunk building, so column queries match the placed blocks.
		long seed = layoutSeed(randomState);
		for (int i = 0; i < column.length; i++) {
			int y = level.method_31607() + i;
			class_2680 state = HotelLayout.stateAt(x, y, z, seed);
			column[i] = state == null ? class_2246.field_10124.method_9564() : state;
		}
		return new class_4966(level.method_31607(), column);
	}

	@Override
	public void method_40450(List<String> lines, class_7138 randomState, class_2338 pos) {
		// For example, y 13 gives floor 2, shown as "Hotel floor 3 of 32".
		int floor = Math.floorDiv(pos.method_10264(), HotelLayout.STOREY);
		lines.add("Hotel floor " + (floor + 1) + " of " + HotelLayout.FLOORS);
	}
}
