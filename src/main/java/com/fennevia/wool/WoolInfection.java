/*
 * Per-level saved data for the spreading infection: a set of infected positions stored as packed
 * longs, a FIFO frontier and a seeded flag. tickAll drives it from the server tick, for the
 * overworld only. Until it is seeded, it tries every 40 ticks to seed near a player. After that it
 * spreads breadth-first within a per-tick budget and a total cap, checks players for contact every
 * 5 ticks, and applies the effect and the weather every tick. WoolChase.end calls clear, which
 * makes it possible to seed again. Each change calls method_80 so the data is saved.
 */
package com.fennevia.wool;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.entity.StalkerDirector;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.owner.PlacedBlocks;
import com.fennevia.reg.HSEffects;
import com.fennevia.room.RoomManager;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_18;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.server.MinecraftServer;

/**
 * The wool around the house spreads.
 *
 * Saved state of a flood fill that starts at one seed block and turns every
 * breakable block it reaches into wool, a budget of blocks per tick.
 */
public final class WoolInfection extends class_18
{
	public static final String FILE = "fennevia_infection";

	private final LongOpenHashSet infected = new LongOpenHashSet();
	/**
	 * Positions whose neighbours have not been examined yet. FIFO order makes the spread grow
	 * outward in rings.
	 */
	private final LongArrayFIFOQueue frontier = new LongArrayFIFOQueue();
	/**
	 * This flag stays true after the frontier empties, so tickAll does not seed again until clear
	 * resets it.
	 */
	private boolean seeded;

	public static WoolInfection get(class_3218 level)
	{
		return level.method_17983().method_17924(WoolInfection::load, WoolInfection::new, FILE);
	}

	public boolean seeded() { return seeded; }
	/**
	 * Activity is judged by the infected set, not by the seeded flag.
	 */
	public boolean isActive() { return !infected.isEmpty(); }
	public int size() { return infected.size(); }
	public boolean isInfected(class_2338 pos) { return infected.contains(pos.method_10063()); }

	/** Turns one block into wool and starts the spread from it. */
	public void seed(class_3218 level, class_2338 at)
	{
		class_2680 was = level.method_8320(at);
		// Air becomes plain wool and anything else is remapped; if the remap still yields air,
		// plain wool is used instead.
		class_2680 wool = was.method_26215()
				? class_2246.field_10446.method_9564()
				: WoolPalette.remap(was);
		if (wool.method_26215()) wool = class_2246.field_10446.method_9564();

		level.method_8652(at, wool, 3);
		PlacedBlocks.get(level).setPlaced(at, false);
		infected.add(at.method_10063());
		frontier.enqueue(at.method_10063());
		seeded = true;
		method_80();
		FenneVia.LOG.debug("Wool infection seeded at {}", at);
	}

	public void tick(class_3218 level)
	{
		if (frontier.isEmpty()) return;

		// The budget counts frontier entries taken out, not blocks converted. A budget of 4 can
		// add up to 24 blocks. The limit is checked before each entry, so the set can pass it by
		// up to five.
		int budget = HSConfig.SERVER.infectionSpreadPerTick.get();
		int limit = HSConfig.SERVER.infectionMaxBlocks.get();
		RoomManager rooms = RoomManager.get(level);
		PlacedBlocks owned = PlacedBlocks.get(level);
		class_2338.class_2339 cursor = new class_2338.class_2339();

		while (budget-- > 0 && !frontier.isEmpty() && infected.size() < limit)
		{
			class_2338 from = class_2338.method_10092(frontier.dequeueLong());
			// Unloaded: put it back and wait.
			if (!level.method_8477(from))
			{
				frontier.enqueue(from.method_10063());
				// The entry goes to the back of the queue and the whole tick stops, so the next
				// tick starts with the other entries.
				break;
			}

			for (class_2350 direction : class_2350.values())
			{
				cursor.method_25505(from, direction);
				long key = cursor.method_10063();
				// A neighbour in an unloaded chunk is skipped without being queued; from this
				// source it is not tried again.
				if (infected.contains(key) || !level.method_8477(cursor)) continue;

				class_2680 state = level.method_8320(cursor);
				// A negative hardness marks an unbreakable block, which stops the spread.
				if (state.method_26215() || state.method_26214(level, cursor) < 0F) continue;

				// An immutable copy is needed because the cursor is reused for the next direction.
				class_2338 at = cursor.method_10062();
				class_2680 wool = WoolPalette.remap(state);
				level.method_8652(at, wool, 3);
				// Unlike seed, the remap result is written as it is, with no air fallback.
				owned.setPlaced(at, false); // no longer counts as player-placed

				// Rooms containing the block need rechecking.
				rooms.invalidateAt(at);

				infected.add(key);
				frontier.enqueue(key);
			}
		}
		method_80();
	}

	/** Whoever steps onto the spread is sent to the wool world; those near it are warned. */
	public void checkContact(class_3218 level)
	{
		if (infected.isEmpty()) return;
		int warn = HSConfig.SERVER.infectionWarnBlocks.get();

		for (class_3222 player : List.copyOf(level.method_18456()))
		{
			if (player.method_7337() || player.method_7325()) continue;
			class_2338 feet = player.method_24515();

			// The block at the feet, the one below and the one above are checked, so standing on
			// the spread counts.
			if (isInfected(feet) || isInfected(feet.method_10074()) || isInfected(feet.method_10084()))
			{
				// send does nothing if chases are disabled or the player is already chasing.
				WoolChase.send(player);
				continue;
			}
			// The warning scans a full cube, (2r+1)^3 lookups; a radius of 3 means 343 lookups per
			// player every 5 ticks.
			if (nearAny(feet, warn))
			{
				player.method_7353(class_2561.method_43470("STAY AWAY")
						.method_27695(class_124.field_1079, class_124.field_1067), true);
			}
		}
	}

	private boolean nearAny(class_2338 centre, int radius)
	{
		class_2338.class_2339 cursor = new class_2338.class_2339();
		for (int dx = -radius; dx <= radius; dx++)
			for (int dy = -radius; dy <= radius; dy++)
				for (int dz = -radius; dz <= radius; dz++)
				{
					cursor.method_10103(centre.method_10263() + dx, centre.method_10264() + dy, centre.method_10260() + dz);
					if (infected.contains(cursor.method_10063())) return true;
				}
		return false;
	}

	/** Forgets the infection; blocks already turned stay wool. */
	public void clear()
	{
		// Only the tracking is reset; the blocks in the world stay as they are.
		infected.clear();
		frontier.clear();
		seeded = false;
		method_80();
	}

	public static WoolInfection load(class_2487 tag)
	{
		WoolInfection data = new WoolInfection();
		for (long key : tag.method_10565("infected"))
		{
			data.infected.add(key);
		}
		for (long key : tag.method_10565("frontier"))
		{
			// The frontier is refilled in its saved order, so the spread resumes where it stopped.
			data.frontier.enqueue(key);
		}
		data.seeded = tag.method_10577("seeded");
		return data;
	}

	@Override
	public class_2487 method_75(class_2487 tag)
	{
		tag.method_10564("infected", infected.toLongArray());
		// Draining and refilling the queue is the only way to list its contents.
		long[] pending = new long[frontier.size()];
		// Each entry is taken out and put back once, so after size steps the queue is in its
		// original order.
		for (int i = 0; i < pending.length; i++)
		{
			long key = frontier.dequeueLong();
			pending[i] = key;
			frontier.enqueue(key);
		}
		tag.method_10564("frontier", pending);
		tag.method_10556("seeded", seeded);
		return tag;
	}

	/** From the configured day on, at night, seeds the infection near the first eligible player. */
	private void maybeSeed(class_3218 level)
	{
		// The +1 makes the count start at 1; with infectionOnDay 3, a dayCount of 2 is enough.
		long day = EscalationManager.dayCount(level) + 1L;
		if (day < HSConfig.SERVER.infectionOnDay.get() || !StalkerDirector.isNight(level)) return;

		for (class_3222 player : List.copyOf(level.method_18456()))
		{
			if (player.method_7337() || player.method_7325()) continue;

			class_2338 at = spotNear(level, player, HSConfig.SERVER.infectionSeedDistance.get());
			if (at == null) continue;

			seed(level, at);
			player.method_7353(class_2561.method_43470("Something has been left in the walls.").method_27692(class_124.field_1079), false);
			// The first player with a usable spot gets the seed and the message, and the other
			// players are not tried.
			return; // one seed only
		}
	}

	/** A loaded, breakable, non-air block about distance blocks from the player, or null. */
	public static class_2338 spotNear(class_3218 level, class_3222 player, int distance)
	{
		// Each of up to 80 attempts picks a random angle and a radius of distance-2 to distance+2.
		// A distance of 10 gives 8 to 12; a distance of 0 is raised to 1, giving -1 to 3.
		for (int attempt = 0; attempt < 80; attempt++)
		{
			double angle = level.field_9229.method_43058() * Math.PI * 2;
			double radius = Math.max(1, distance) + level.field_9229.method_43048(5) - 2;
			int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * radius);
			int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * radius);

			// Scans from 4 above to 6 below the player's feet, top-down, and returns the first
			// block that qualifies.
			for (int y = class_3532.method_15357(player.method_23318()) + 4; y >= class_3532.method_15357(player.method_23318()) - 6; y--)
			{
				class_2338 at = new class_2338(x, y, z);
				// An unloaded column ends this attempt only, and the next attempt picks a new
				// spot.
				if (!level.method_8477(at)) break; // unloaded column

				class_2680 state = level.method_8320(at);
				if (!state.method_26215() && state.method_26214(level, at) >= 0F) return at;
			}
		}
		return null;
	}

	/** While infected, every player carries the effect and the storm is kept going. */
	private void holdTheSky(class_3218 level, int tickCount)
	{
		for (class_3222 player : List.copyOf(level.method_18456()))
		{
			// A 40-tick effect reapplied every tick never runs out while the infection holds; it
			// goes to every player in the level, with no checks.
			player.method_6092(new class_1293(HSEffects.INFECTED.get(), 40, 0, false, false, false));
		}

		// The weather call is repeated every 200 ticks with a duration of 6000, far longer than
		// the interval, so the storm never lapses.
		if (tickCount % 200 == 0)
			level.method_27910(0, 6000, true, true);
	}

	/** Called from the server tick. */
	public static void tickAll(MinecraftServer server)
	{
		if (!HSConfig.SERVER.infectionEnabled.get()) return;

		class_3218 overworld = server.method_30002();
		WoolInfection infection = get(overworld);

		if (!infection.seeded())
		{
			// Seeding is tried only every 40 server ticks, and nothing else runs until it
			// succeeds.
			if (server.method_3780() % 40 == 0) infection.maybeSeed(overworld);
			return;
		}

		infection.tick(overworld);
		if (server.method_3780() % 5 == 0) infection.checkContact(overworld);
		// Once seeded, this keeps running even after the frontier is empty, until clear resets the
		// flag.
		infection.holdTheSky(overworld, server.method_3780());
	}
}
