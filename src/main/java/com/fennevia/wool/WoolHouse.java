/*
 * Builds a wool twin of the overworld spawn house in the wool world, once. It acts only when the
 * wool level's house is not yet built and the overworld's house is. It then generates the house at
 * the same origin and remaps every block in the surrounding region through WoolPalette.
 */
package com.fennevia.wool;

import com.fennevia.FenneVia;
import com.fennevia.house.SpawnHouse;
import com.fennevia.house.SpawnHouseBuilder;
import com.fennevia.reg.HSDimensions;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.server.MinecraftServer;

/** Builds a wool copy of the overworld spawn house in the wool world. */
public final class WoolHouse
{
	private WoolHouse() {}

	public static void generateIfNeeded(MinecraftServer server)
	{
		class_3218 wool = server.method_3847(HSDimensions.WOOL);
		// Once the wool level's house reports as built, every later call returns here.
		if (wool == null || SpawnHouse.get(wool).isBuilt()) return;

		SpawnHouse original = SpawnHouse.get(server.method_30002());
		if (!original.isBuilt()) return;

		class_2338 origin = original.origin();
		// The arguments are passed as x, z, then y.
		int rooms = SpawnHouseBuilder.generateAt(wool, origin.method_10263(), origin.method_10260(),
				origin.method_10264());
		// A negative room count is treated as failure, so nothing is converted or logged.
		if (rooms < 0) return;

		int changed = convert(wool, SpawnHouseBuilder.regionAround(origin));
		FenneVia.LOG.info("Wool copy of the spawn house built at {} -- {} rooms, {} blocks converted",
				origin, rooms, changed);
	}

	private static int convert(class_3218 level, class_3341 region)
	{
		class_2338.class_2339 cursor = new class_2338.class_2339();
		int changed = 0;
		// The y range is clamped to the level's height. A region spanning -70..20 in a level whose
		// bottom is -64 is scanned from -64 to 20. The upper bound is exclusive, hence the -1.
		for (int y = Math.max(region.method_35416(), level.method_31607());
			 y <= Math.min(region.method_35419(), level.method_31600() - 1); y++)
			for (int x = region.method_35415(); x <= region.method_35418(); x++)
				for (int z = region.method_35417(); z <= region.method_35420(); z++)
				{
					cursor.method_10103(x, y, z);
					class_2680 was = level.method_8320(cursor);
					if (was.method_26215()) continue;
					class_2680 now = WoolPalette.remap(was);
					// remap gives back the same instance for unchanged blocks, so only real
					// changes are written and counted.
					if (now != was)
					{
						level.method_8652(cursor, now, 2); // clients only, no neighbour updates
						changed++;
					}
				}
		return changed;
	}
}
