/*
 * Defines a walk-through block that moves a player between the overworld and the
 * HSDimensions.HOTEL level, with a per-player tick stored under one Persist key to block repeat
 * trips. The entry handler checks that tick, picks the other level, writes the tick, plays a sound
 * and hands the move to Teleport with a HotelTeleporter told which way the trip goes. A separate
 * random-tick effect adds sound and particles.
 */
package com.fennevia.block;

import com.fennevia.hotel.HotelTeleporter;
import com.fennevia.platform.Persist;
import com.fennevia.platform.Teleport;
import com.fennevia.reg.HSDimensions;

import net.minecraft.class_10;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Walkthrough hotel portal. Players entering it are sent between the overworld
 * and the hotel dimension; trips are debounced per-player via {@link Persist} so a
 * player doesn't ping-pong back the moment they arrive.
 *
 * <p>The block has no collision shape so entities can walk into it; its outline
 * is a full cube.
 */
public final class HotelPortalBlock extends class_2248 {

    private static final String COOLDOWN_KEY = "fennevia:portal_cooldown";
    /**
     * Added to a level clock reading to get the tick until which the portal ignores this player.
     */
    private static final int COOLDOWN_TICKS = 120;

    public HotelPortalBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return class_259.method_1073();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return class_259.method_1077();
    }

    @Override
    public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        if (level.field_9236) return;
        if (!(entity instanceof class_3222 player)) return;
        if (!(level instanceof class_3218 from)) return;

        long now = level.method_8510();
        // The stored value is an absolute tick, so with now at 1000 and 1120 stored, entries are
        // ignored until tick 1120.
        if (Persist.of(player).method_10537(COOLDOWN_KEY) > now) return;

        MinecraftServer server = from.method_8503();
        boolean inHotel = from.method_27983().equals(HSDimensions.HOTEL);
        // From the hotel the target is field_25179, and from any other level, a third one
        // included, it is the hotel; a missing level returns before any cooldown is written.
        class_3218 destination = server.method_3847(inHotel ? class_1937.field_25179 : HSDimensions.HOTEL);
        if (destination == null) return;

        Persist.of(player).method_10544(COOLDOWN_KEY, now + COOLDOWN_TICKS);
        level.method_8396(null, pos, class_3417.field_14716,
                class_3419.field_15245, 0.4f, 0.6f);
        Teleport.send(player, destination, new HotelTeleporter(inHotel));
        // Rewritten against the destination's clock, because later checks compare with the clock
        // of the level the player then stands in, which may differ from the source's.
        Persist.of(player).method_10544(COOLDOWN_KEY, destination.method_8510() + COOLDOWN_TICKS);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // method_43048(24) yields 0 to 23, so about one call in 24 plays the sound, at a pitch
        // from 0.4 to 0.6.
        if (random.method_43048(24) == 0) {
            level.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    class_3417.field_14802, class_3419.field_15245,
                    0.3f, random.method_43057() * 0.2f + 0.4f, false);
        }
        for (int i = 0; i < 2; i++) {
            level.method_8406(class_2398.field_11214,
                    pos.method_10263() + random.method_43058(), pos.method_10264() + random.method_43058(),
                    pos.method_10260() + random.method_43058(),
                    (random.method_43058() - 0.5) * 0.4,
                    (random.method_43058() - 0.5) * 0.4,
                    (random.method_43058() - 0.5) * 0.4);
        }
    }

    @Override
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        return false;
    }
}
