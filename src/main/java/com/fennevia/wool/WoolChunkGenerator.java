package com.fennevia.wool;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5284;
import net.minecraft.class_5819;
import net.minecraft.class_6880;

/**
 * Noise generator for the wool world: every generated chunk is remapped to wool
 * and scattered with a few torches and lanterns.
 */
public final class WoolChunkGenerator extends class_3754
{
	/**
	 * Same two fields as the noise generator, so the dimension's data uses biome_source and
	 * settings.
	 */
	public static final Codec<WoolChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->
			instance.group(
					class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098),
					class_5284.field_24781.fieldOf("settings").forGetter(class_3754::method_41541)
			).apply(instance, WoolChunkGenerator::new));

	/** Lights placed per chunk. */
	private static final int TORCHES_PER_CHUNK = 7;
	private static final int LANTERNS_PER_CHUNK = 2;

	public WoolChunkGenerator(class_1966 biomeSource, class_6880<class_5284> settings)
	{
		super(biomeSource, settings);
	}

	@Override
	protected Codec<? extends class_2794> method_28506()
	{
		return CODEC;
	}

	@Override
	public void method_12102(class_5281 level, class_2791 chunk, class_5138 structures)
	{
		// Converted after the parent's pass so the blocks it placed are remapped, in the neighbours
		// too, which the pass may spill into after they were converted; lights come last so they
		// stand on wool.
		super.method_12102(level, chunk, structures);
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				convert(level.method_8392(chunk.method_12004().field_9181 + dx, chunk.method_12004().field_9180 + dz));
		scatterLights(chunk);
	}

	/** Remaps every non-air block in the chunk through the wool palette. */
	public static void convert(class_2791 chunk)
	{
		class_2338.class_2339 cursor = new class_2338.class_2339();
		int originX = chunk.method_12004().method_8326();
		int originZ = chunk.method_12004().method_8328();

		for (int index = 0; index < chunk.method_32890(); index++)
		{
			class_2826 section = chunk.method_38259(index);
			// Sections reporting empty have nothing to remap.
			if (section.method_38292()) continue;

			// Section index to block Y: section coordinate -4 gives baseY -64.
			int baseY = chunk.method_31604(index) << 4;
			for (int y = 0; y < 16; y++)
				for (int z = 0; z < 16; z++)
					for (int x = 0; x < 16; x++)
					{
						class_2680 was = section.method_12254(x, y, z);
						if (was.method_26215()) continue;
						class_2680 now = WoolPalette.remap(was);
						// Identity check: only states the palette actually changed are written.
						if (now != was)
							chunk.method_12010(cursor.method_10103(originX + x, baseY + y, originZ + z), now, false);
					}
		}
	}

	private void scatterLights(class_2791 chunk)
	{
		int originX = chunk.method_12004().method_8326();
		int originZ = chunk.method_12004().method_8328();
		// Seeded from the chunk coordinates, so a chunk gets the same lights every time it is
		// generated.
		class_5819 random = class_5819.method_43049((long) chunk.method_12004().field_9181 << 32
				^ chunk.method_12004().field_9180 ^ 0x57004CL);
		class_2338.class_2339 cursor = new class_2338.class_2339();

		for (int i = 0; i < TORCHES_PER_CHUNK + LANTERNS_PER_CHUNK; i++)
		{
			int x = originX + random.method_43048(16);
			int z = originZ + random.method_43048(16);
			int y = chunk.method_12005(class_2902.class_2903.field_13197, x, z) + 1;
			// Keeps y inside the chunk's height range; the top bound is exclusive.
			if (y <= chunk.method_31607() || y >= chunk.method_31600()) continue;

			cursor.method_10103(x, y, z);
			if (!chunk.method_8320(cursor).method_26215()) continue;
			cursor.method_10103(x, y - 1, z);
			if (chunk.method_8320(cursor).method_26215()) continue; // the light would hang off nothing

			cursor.method_10103(x, y, z);
			// The first seven placements are torches, the last two lanterns.
			chunk.method_12010(cursor, i < TORCHES_PER_CHUNK
					? class_2246.field_10336.method_9564()
					: class_2246.field_16541.method_9564(), false);
		}
	}
}
