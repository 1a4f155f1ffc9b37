package com.fennevia.player;

import com.fennevia.HSConfig;
import com.fennevia.platform.Persist;

import java.util.UUID;

import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * The cost of asking again.
 *
 * Each time the boss kills a player, one heart of max health is taken, up to
 * the configured limit. The count is stored with the player and the max health
 * modifier is rebuilt from it.
 */
public final class HeartToll {

    /** Fixed id, so the modifier can be found and removed again. */
    private static final UUID TOLL_ID = UUID.fromString("6f2b1a70-6f0e-4b1a-9c3a-2f7c1d5e8a41");

    /**
     * Key inside the shared "PlayerPersisted" compound. Renaming it leaves counts already stored
     * under the old key unread.
     */
    private static final String TAG = "fennevia:hearts_taken";

    /** One take is one whole heart, which in Minecraft terms is two of MAX_HEALTH. */
    private static final double PER_HEART = 2.0d;

    private HeartToll() {}

    public static int taken(class_1657 player) {
        return persisted(player).method_10550(TAG);
    }

    /**
     * Take one heart. Returns false when the config forbids it, or when the
     * last one was already taken.
     */
    public static boolean take(class_3222 player) {
        if (!HSConfig.SERVER.heartsArePermanent.get()) {
            return false;
        }
        // Each take adds exactly one, and never past maxHeartsTaken. A stored count can still
        // exceed a limit that was lowered later.
        int already = taken(player);
        if (already >= HSConfig.SERVER.maxHeartsTaken.get()) {
            return false;
        }

        persisted(player).method_10569(TAG, already + 1);
        apply(player);
        return true;
    }

    /** Give every heart back. */
    public static void clear(class_3222 player) {
        persisted(player).method_10569(TAG, 0);
        apply(player);
    }

    /**
     * Recompute max health from the stored count. The tag is the truth, the
     * attribute is only ever a rendering of it.
     */
    public static void apply(class_3222 player) {
        class_1324 health = player.method_5996(class_5134.field_23716);
        if (health == null) {
            return;
        }

        // Remove by the fixed id before adding, so repeated apply() calls rebuild one modifier
        // instead of stacking them.
        health.method_6200(TOLL_ID);

        // Clamp so a lowered limit also shrinks the penalty without rewriting the stored count.
        // Example: 3 taken gives a modifier of -6.0, three hearts.
        int hearts = Math.min(taken(player), HSConfig.SERVER.maxHeartsTaken.get());
        // With nothing taken, no modifier is added, so clear() leaves max health unreduced.
        if (hearts > 0) {
            health.method_26837(new class_1322(
                    TOLL_ID,
                    "fennevia:heart_toll",
                    -PER_HEART * hearts,
                    class_1322.class_1323.field_6328));
        }

        // Current health may now be above the lowered max; bring it down.
        if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }
    }

    /** Carry the toll over to a new player entity. */
    public static void copy(class_1657 from, class_1657 to) {
        // Only the count moves. The new entity's max health stays unchanged until apply() is
        // called on it.
        persisted(to).method_10569(TAG, persisted(from).method_10550(TAG));
    }

    private static class_2487 persisted(class_1657 player) {
        class_2487 data = Persist.of(player);
        // Creates the compound on first use, so callers always get one back. TheCycle reads and
        // writes the same compound.
        if (!data.method_10545("PlayerPersisted")) {
            data.method_10566("PlayerPersisted", new class_2487());
        }
        return data.method_10562("PlayerPersisted");
    }
}
