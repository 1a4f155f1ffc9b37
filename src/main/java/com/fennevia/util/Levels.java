package com.fennevia.util;

import com.fennevia.owner.PlacedBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/** Block edits made by the house itself must not be mistaken for player blocks. */
public final class Levels
{
	private Levels() {}

	/** Sets a block and clears its placed mark. */
	public static void setUnowned(class_3218 level, class_2338 pos, class_2680 state)
	{
		// Flags 3 update neighbours and tell clients; the placed mark is cleared only after the
		// block is set.
		level.method_8652(pos, state, 3);
		PlacedBlocks.get(level).setPlaced(pos, false);
	}

	/**
	 * Air through setUnowned, so a removed block also loses its placed mark.
	 */
	public static void removeUnowned(class_3218 level, class_2338 pos)
	{
		setUnowned(level, pos, class_2246.field_10124.method_9564());
	}

	/** Bulk edit: clients are told, neighbours are not updated and nothing drops. */
	public static void setBulk(class_3218 level, class_2338 pos, class_2680 state)
	{
		// Flags 34 are 2 (tell clients) plus 32 (no drops).
		level.method_8652(pos, state, 34);
		PlacedBlocks.get(level).setPlaced(pos, false);
	}
}
