/*
 * Keeps a per-player chase record (active flag, home level id, return coordinates and a deadline
 * tick) in a nested "PlayerPersisted" compound, and moves players between their home level and the
 * wool world. send writes that record, plays the departure cues and drops the player on the wool
 * world's surface in the same column. tick runs over the players in the wool world: once a
 * deadline passes it calls end, and otherwise it keeps the ambience going. end clears the flag,
 * stops the cues, clears the home level's infection and returns the player to the exact stored
 * position. isChasing also clears a flag that is still set after the player has left the wool
 * world.
 */
package com.fennevia.wool;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.entity.ProximityCue;
import com.fennevia.platform.Arrival;
import com.fennevia.platform.Persist;
import com.fennevia.platform.Teleport;
import com.fennevia.reg.HSDimensions;
import com.fennevia.reg.HSSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2770;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** Sends players into the wool world for a timed chase and brings them back. */
public final class WoolChase
{
	private static final String TAG_ACTIVE = "fennevia:chase_active";
	private static final String TAG_LEVEL = "fennevia:chase_level";
	private static final String TAG_X = "fennevia:chase_x";
	private static final String TAG_Y = "fennevia:chase_y";
	private static final String TAG_Z = "fennevia:chase_z";
	/**
	 * The deadline is measured on the wool level's clock, the same clock tick compares it against.
	 */
	private static final String TAG_UNTIL = "fennevia:chase_until";

	private WoolChase() {}

	public static boolean isChasing(class_3222 player)
	{
		// data() creates the nested compound on first use, so this read works for a player who has
		// never been chased.
		if (!data(player).method_10577(TAG_ACTIVE)) return false;
		// The flag alone is not enough: the player must also be in the wool dimension right now.
		if (player.method_37908().method_27983().equals(HSDimensions.WOOL)) return true;
		// Flag left over outside the wool world: clear it.
		data(player).method_10556(TAG_ACTIVE, false);
		return false;
	}

	/** Sends the player with the configured chance. */
	public static boolean begin(class_3222 player)
	{
		if (!HSConfig.SERVER.woolChaseEnabled.get() || isChasing(player)) return false;
		// A random draw is compared with the configured chance; with a chance of 0.25, a draw of
		// 0.3 stops here and a draw of 0.1 goes on to send.
		if (player.method_6051().method_43058() >= HSConfig.SERVER.woolChaseChance.get()) return false;
		return send(player);
	}

	public static boolean send(class_3222 player)
	{
		// send repeats the enabled and already-chasing checks, because callers such as
		// WoolInfection.checkContact call it directly and skip begin.
		if (!HSConfig.SERVER.woolChaseEnabled.get() || isChasing(player)) return false;

		MinecraftServer server = player.method_5682();
		if (server == null) return false;
		class_3218 wool = server.method_3847(HSDimensions.WOOL);
		// Nothing is written unless the wool level exists, so a failed send leaves no stale
		// record.
		if (wool == null) return false;

		class_2487 tag = data(player);
		tag.method_10556(TAG_ACTIVE, true);
		// The level and position must be recorded before the teleport, while the player is still
		// at home.
		tag.method_10582(TAG_LEVEL, player.method_37908().method_27983().method_29177().toString());
		tag.method_10549(TAG_X, player.method_23317());
		tag.method_10549(TAG_Y, player.method_23318());
		tag.method_10549(TAG_Z, player.method_23321());
		// The 20L literal keeps the product a long. For example, 30 seconds gives a deadline 600
		// ticks after the wool level's current time.
		tag.method_10544(TAG_UNTIL, wool.method_8510() + HSConfig.SERVER.woolChaseSeconds.get().intValue() * 20L);

		// This sound plays in the level the player is leaving, before the move.
		player.method_37908().method_8396(null, player.method_24515(),
				class_3417.field_14669, class_3419.field_15251, 0.7F, 0.5F);
		player.field_13987.method_14364(new class_5904(
				class_2561.method_43470("STAY AWAY").method_27695(class_124.field_1079, class_124.field_1067)));
		player.field_13987.method_14364(new class_5905(5, 40, 15));

		// Same column in the wool world, on top of its surface.
		Teleport.send(player, wool, new SameSpotTeleporter());

		FenneVia.LOG.debug("{} taken into the wool world", player.method_7334().getName());
		return true;
	}

	public static void end(class_3222 player)
	{
		class_2487 tag = data(player);
		if (!tag.method_10577(TAG_ACTIVE)) return;
		// The flag is cleared first, and the early return above makes a second call do nothing.
		tag.method_10556(TAG_ACTIVE, false);

		MinecraftServer server = player.method_5682();
		if (server == null) return;
		// The home key is rebuilt from the stored id. If that level no longer resolves, the player
		// goes to the overworld instead.
		class_5321<class_1937> home = class_5321.method_29179(class_7924.field_41223,
				new class_2960(tag.method_10558(TAG_LEVEL)));
		class_3218 level = server.method_3847(home);
		if (level == null) level = server.method_30002();

		// Both cues are stopped before the move, so nothing keeps playing after the player is back
		// home.
		ProximityCue.stop(player);
		WoolMusic.stop(player);
		// Ending the chase clears the infection in the home level.
		WoolInfection.get(level).clear();

		// These are the exact double coordinates stored by send, not a block-centred spot.
		class_243 back = new class_243(tag.method_10574(TAG_X), tag.method_10574(TAG_Y), tag.method_10574(TAG_Z));
		Teleport.send(player, level, new FixedTeleporter(back));

		// The player is asked for its level again here, so after the teleport the sound plays at
		// the arrival point.
		player.method_37908().method_8396(null, player.method_24515(),
				class_3417.field_14716, class_3419.field_15251, 0.5F, 1.4F);
	}

	public static void tick(MinecraftServer server)
	{
		class_3218 wool = server.method_3847(HSDimensions.WOOL);
		if (wool == null) return;

		// The loop works on a copy because end teleports players out of the wool world while the
		// loop runs.
		for (class_3222 player : List.copyOf(wool.method_18456()))
		{
			class_2487 tag = data(player);
			// A player in the wool world whose flag is not set still gets the ambience.
			if (tag.method_10577(TAG_ACTIVE) && wool.method_8510() >= tag.method_10537(TAG_UNTIL))
				end(player);
			else
				WoolMusic.keepPlaying(player);
		}
	}

	/** Drops the player where they stood when they were taken. */
	private record FixedTeleporter(class_243 target) implements Arrival
	{
		/**
		 * Shifting by 4 floors to the chunk coordinate even for negatives; x = -1 gives chunk -1.
		 * Velocity is zero and rotation is kept.
		 */
		@Override
		public class_5454 where(class_1297 entity, class_3218 destination)
		{
			// Load the target chunk before arriving.
			destination.method_8497(class_2338.method_49638(target).method_10263() >> 4,
					class_2338.method_49638(target).method_10260() >> 4);
			return new class_5454(target, class_243.field_1353, entity.method_36454(), entity.method_36455());
		}
	}

	/** Replays the wool ambience at a player in the wool world every LENGTH_TICKS. */
	public static final class WoolMusic
	{
		/**
		 * Holds, per player, the game time at which the clip may play again; entries leave only
		 * through stop or forget.
		 */
		private static final Map<UUID, Long> NEXT = new HashMap<>();
		private static final int LENGTH_TICKS = 1100; // length of the clip in ticks

		private WoolMusic() {}

		static void keepPlaying(class_3222 player)
		{
			if (!(player.method_37908() instanceof class_3218 level)) return;
			long now = level.method_8510();
			Long next = NEXT.get(player.method_5667());
			// For example, a clip played at tick 1000 sets the next time to 2100, and calls before
			// 2100 return here.
			if (next != null && now < next) return;

			NEXT.put(player.method_5667(), now + LENGTH_TICKS);
			level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
					HSSounds.WOOL_AMBIENCE.get(), class_3419.field_15251, 0.85F, 1.0F);
		}

		static void stop(class_3222 player)
		{
			// A stop packet is sent only when an entry existed, meaning keepPlaying had started
			// the sound.
			if (NEXT.remove(player.method_5667()) == null) return;
			// Cut the sound that is already playing on the client.
			player.field_13987.method_14364(new class_2770(FenneVia.id("wool_ambience"), class_3419.field_15251));
		}

		/**
		 * Drops the timer without any packet, for players no longer connected or not listening.
		 */
		public static void forget(class_3222 player)
		{
			NEXT.remove(player.method_5667());
		}
	}

	/** The same column, found from the wool world's own surface. */
	private static final class SameSpotTeleporter implements Arrival
	{
		@Override
		public class_5454 where(class_1297 entity, class_3218 destination)
		{
			// The column comes from the player's block position in the level they are leaving.
			int x = entity.method_24515().method_10263();
			int z = entity.method_24515().method_10260();
			// The chunk is loaded first so that the heightmap query below reads generated terrain.
			destination.method_8497(x >> 4, z >> 4);
			int y = destination.method_8624(class_2902.class_2903.field_13197, x, z) + 1;
			// The +0.5 offsets centre the player on the block, and y is one above the surface
			// height.
			return new class_5454(new class_243(x + 0.5, y, z + 0.5), class_243.field_1353,
					entity.method_36454(), entity.method_36455());
		}
	}

	private static class_2487 data(class_3222 player)
	{
		class_2487 root = Persist.of(player);
		// The nested compound is created once if it is absent; every chase key is read and written
		// through it.
		if (!root.method_10545("PlayerPersisted"))
			root.method_10566("PlayerPersisted", new class_2487());
		return root.method_10562("PlayerPersisted");
	}
}
