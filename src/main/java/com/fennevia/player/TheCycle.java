package com.fennevia.player;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.platform.Persist;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * What it means to go around again.
 *
 * You lose, you pay a heart, and the sequence starts over. When the hearts run
 * out, there is no further cycle and the player is banished.
 */
public final class TheCycle {

    /**
     * These live in the same "PlayerPersisted" compound as HeartToll's count, so both classes must
     * keep that name.
     */
    private static final String TAG_CYCLE = "fennevia:cycle";
    private static final String TAG_BANISHED = "fennevia:banished";
    private static final String TAG_WON = "fennevia:won";

    /** Per-attempt event state, cleared when a cycle starts over. */
    private static final String[] EVENT_FLAGS = {
            "fennevia:approach_fired", "fennevia:approach_until",
            "fennevia:approach_total", "fennevia:approach_done",
            "fennevia:manifest_fired", "fennevia:manifest_active",
            "fennevia:manifest_giant", "fennevia:manifest_deadline",
            "fennevia:manifest_gather_until", "fennevia:manifest_taken_at",
            "fennevia:boss_fired", "fennevia:boss_active",
            "fennevia:boss_uuid", "fennevia:boss_phase"
    };

    private TheCycle() {}

    /** Which trip through this we are on. 1 is the first attempt. */
    public static int cycle(class_1657 player) {
        // The stored value counts losses. With 0 stored this is 1, and the max keeps a negative
        // stored value from giving less than 1.
        return Math.max(1, data(player).method_10550(TAG_CYCLE) + 1);
    }

    public static boolean hasWon(class_1657 player) {
        return data(player).method_10577(TAG_WON);
    }

    public static boolean isBanished(class_1657 player) {
        return data(player).method_10577(TAG_BANISHED);
    }

    public static int attemptsLeft(class_1657 player) {
        // Floored at 0 for when the limit is lowered below the count. Example: limit 3, 1 taken
        // gives 2.
        return Math.max(0, HSConfig.SERVER.maxHeartsTaken.get() - HeartToll.taken(player));
    }

    /**
     * The boss killed the player. Counts the cycle and takes a heart; starts over
     * while attempts remain, otherwise banishes.
     */
    public static void killedByBoss(class_3222 player) {
        // Checked first, so after a win a death neither advances the cycle nor takes a heart.
        if (hasWon(player)) {
            // Once won, deaths no longer cost anything.
            return;
        }

        // The cycle advances on every boss kill before any heart is taken, whether or not take()
        // then succeeds.
        int cycle = data(player).method_10550(TAG_CYCLE);
        data(player).method_10569(TAG_CYCLE, cycle + 1);

        boolean tookOne = HeartToll.take(player);

        // Read after take(), so it already reflects the new count. With a limit of 3, the third
        // loss leaves 0 here. With hearts not permanent none is taken, and the cycle starts over.
        if ((tookOne || !HSConfig.SERVER.heartsArePermanent.get()) && attemptsLeft(player) > 0) {
            rearm(player);

            player.method_43496(class_2561.method_43470(
                    "It starts again. " + attemptsLeft(player) + " left.")
                    .method_27695(new class_124[]{class_124.field_1079, class_124.field_1067}));

            FenneVia.LOG.debug("{} lost cycle {}; {} attempts left",
                    player.method_7334().getName(), cycle + 1, attemptsLeft(player));
            return;
        }

        banish(player);
    }

    /** The boss fell. */
    public static void bossDefeated(class_3222 player) {
        data(player).method_10556(TAG_WON, true);
        player.method_43496(class_2561.method_43470("It is over.")
                .method_27695(new class_124[]{class_124.field_1080, class_124.field_1067}));
        FenneVia.LOG.info("{} killed it. The escalation is finished for them.",
                player.method_7334().getName());
    }

    /**
     * Put the sequence back at the beginning for this attempt.
     */
    private static void rearm(class_3222 player) {
        class_2487 data = data(player);
        for (String flag : EVENT_FLAGS) {
            // Keys are removed rather than zeroed, so each reads as unset on the next attempt.
            // Cycle, banished and won are left alone.
            data.method_10551(flag);
        }
    }

    /**
     * Out of hearts. The player is flagged and disconnected.
     */
    public static void banish(class_3222 player) {
        // The flag is stored before the connection is closed.
        data(player).method_10556(TAG_BANISHED, true);
        FenneVia.LOG.info("{} is out of hearts and is now locked out of this world.",
                player.method_7334().getName());

        player.field_13987.method_14367(farewell());
    }

    /**
     * Let them back in, and start the cycles over.
     */
    public static void pardon(class_3222 player) {
        // Hearts are not returned here. attemptsLeft() stays where HeartToll left it unless
        // HeartToll.clear is also called.
        class_2487 data = data(player);
        data.method_10556(TAG_BANISHED, false);
        data.method_10556(TAG_WON, false);
        data.method_10569(TAG_CYCLE, 0);
        rearm(player);
    }

    public static class_2561 farewell() {
        return class_2561.method_43470("It took the last one.\n\nThere is nothing here for you now.")
                .method_27692(class_124.field_1079);
    }

    /** Follow the quest onto a death-clone. */
    public static void copy(class_1657 from, class_1657 to) {
        class_2487 source = data(from);
        class_2487 target = data(to);
        // Only these three carry over, and only when present. Absent keys leave whatever the
        // target already holds, and event flags are not copied.
        for (String flag : new String[]{TAG_CYCLE, TAG_BANISHED, TAG_WON}) {
            if (source.method_10545(flag)) {
                target.method_10566(flag, source.method_10580(flag).method_10707());
            }
        }
    }

    private static class_2487 data(class_1657 player) {
        class_2487 root = Persist.of(player);
        if (!root.method_10545("PlayerPersisted")) {
            root.method_10566("PlayerPersisted", new class_2487());
        }
        return root.method_10562("PlayerPersisted");
    }
}
