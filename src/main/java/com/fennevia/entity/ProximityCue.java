package com.fennevia.entity;

import com.fennevia.FenneVia;
import com.fennevia.approach.TheApproach;
import com.fennevia.reg.HSSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2770;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Plays the proximity track at a player, at most once per track length.
 */
public final class ProximityCue {
    /** Track length in ticks. */
    public static final int LENGTH_TICKS = 1_060;

    /**
     * Keyed by player UUID and holds the game time before which start refuses. Entries stay until
     * stop or forget removes them.
     */
    private static final Map<UUID, Long> BUSY_UNTIL = new HashMap<>();

    private ProximityCue() {
    }

    /** Returns true if it actually started (it refuses while the approach is walking or has arrived). */
    public static boolean start(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 level)) return false;
        if (TheApproach.walking(player)
                || TheApproach.arrived(player)) return false;

        long now = level.method_8510();
        Long busyUntil = BUSY_UNTIL.get(player.method_5667());
        if (busyUntil != null && now < busyUntil) return false;

        // The entry is written before the sound plays, so a second call in the same tick is
        // refused. Starting at tick 5000 blocks new starts until 6060.
        BUSY_UNTIL.put(player.method_5667(), now + LENGTH_TICKS);

        // Played at the player's position.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                HSSounds.PROXIMITY.get(), class_3419.field_15251, 0.9f, 1.0f);
        return true;
    }

    /** Cuts the cue for this player. */
    public static void stop(class_3222 player) {
        // Clearing the entry lets the next start play at once instead of waiting out the track.
        BUSY_UNTIL.remove(player.method_5667());
        player.field_13987.method_14364(new class_2770(
                FenneVia.id("proximity"), class_3419.field_15251));
    }

    /**
     * Drops the cooldown without sending anything to the client.
     */
    public static void forget(class_3222 player) {
        BUSY_UNTIL.remove(player.method_5667());
    }
}
