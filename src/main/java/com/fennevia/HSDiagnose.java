/*
 * Builds a text report about the calling player: the day and time, each stage's configured day and
 * current state, whether the clearing level is loaded, and every stalker and boss within 96
 * blocks. Each line goes through report, which sends it to the source and also writes it to the
 * log. run returns 1 on every path, whether it prints the full report or a single refusal line.
 */
package com.fennevia;

import com.fennevia.approach.TheApproach;
import com.fennevia.boss.TheReckoning;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.StalkerBossEntity;
import com.fennevia.entity.StalkerDirector;
import com.fennevia.entity.WatcherEntity;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.manifest.TheManifestation;
import com.fennevia.reg.HSDimensions;
import com.fennevia.wool.WoolInfection;

import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** A one-shot health check: what the day is, what the timers say, and what is loaded
 *  and standing near you. Every line goes both to the command source and to the log.
 */
public final class HSDiagnose {

    private HSDiagnose() {}

    public static int run(class_2168 source) {
        // If the source's entity is not a class_3222, only a refusal line is sent. Because report
        // returns 1, the early return is still 1.
        if (!(source.method_9228() instanceof class_3222 player)) {
            return report(source, "diag: needs a player");
        }
        if (!(player.method_37908() instanceof class_3218 level)) {
            return report(source, "diag: not in a server level");
        }
        // dayCount is shown 1-based, so a count of 0 prints as day 1.
        long day = EscalationManager.dayCount(level) + 1;
        // The time comes from the server's method_30002 level rather than the player's level,
        // reduced modulo 24000. For example, 50500 prints as 2500.
        long time = level.method_8503().method_30002().method_8532() % 24_000L;
        // isNight is checked first, so a moment that is both night and morning prints "night".
        // Otherwise it prints "morning", and failing that, "day".
        report(source, String.format("--- day %d, time %d (%s), dimension %s ---",
                day, time,
                StalkerDirector.isNight(level) ? "night"
                        : TheReckoning.isMorning(level) ? "morning" : "day",
                level.method_27983().method_29177()));

        report(source, String.format("approach:  onDay=%d fired=%s walking=%s arrived=%s",
                HSConfig.SERVER.approachOnDay.get(), TheApproach.fired(player),
                TheApproach.walking(player), TheApproach.arrived(player)));

        // Infection state is always read from the method_30002 level, whichever level the player
        // stands in.
        WoolInfection infection = WoolInfection.get(level.method_8503().method_30002());
        report(source, String.format("infection: onDay=%d seeded=%s active=%s blocks=%d",
                HSConfig.SERVER.infectionOnDay.get(), infection.seeded(),
                infection.isActive(), infection.size()));

        report(source, String.format("manifest:  onDay=%d %s",
                HSConfig.SERVER.manifestOnDay.get(), TheManifestation.describe(player)));
        report(source, String.format("boss:      onDay=%d fired=%s running=%s",
                HSConfig.SERVER.bossOnDay.get(), TheReckoning.fired(player),
                TheReckoning.running(player)));

        // method_3847 can give null; the count then prints 0 instead of querying. The player's box
        // grown by 64 is applied inside the clearing level, so it counts watchers at the same
        // coordinates there.
        class_3218 clearing = level.method_8503().method_3847(HSDimensions.CLEARING);
        report(source, "clearing:  loaded=" + (clearing != null) + " watchersNearYou="
                + (clearing == null ? 0
                : clearing.method_18467(WatcherEntity.class,
                        player.method_5829().method_1014(64.0)).size()));

        // Stalkers and bosses are searched in the player's own level, within the player's box
        // grown by 96.
        List<FenneViaEntity> stalkers = level.method_18467(FenneViaEntity.class,
                player.method_5829().method_1014(96.0));
        report(source, "stalkers nearby: " + stalkers.size());
        for (FenneViaEntity s : stalkers) {
            // The type key has its "entity.fennevia." prefix stripped. pathing is the negation of
            // method_6357.
            report(source, String.format(
                    "  %s at %d blocks: action=%d noAi=%s stunned=%s asleep=%s giant=%s target=%s pathing=%s",
                    s.method_5864().method_5882().replace("entity.fennevia.", ""),
                    Math.round(s.method_5739(player)), s.action(), s.method_5987(), s.isStunned(),
                    s.isAsleep(), s.isGiant(), s.method_5968() != null, !s.method_5942().method_6357()));
        }
        List<StalkerBossEntity> bosses = level.method_18467(StalkerBossEntity.class,
                player.method_5829().method_1014(96.0));
        report(source, "bosses nearby: " + bosses.size());
        for (StalkerBossEntity b : bosses) {
            report(source, String.format(
                    "  boss at %d blocks: hp=%.0f/%.0f action=%d noAi=%s stunned=%s staggerable=%s target=%s pathing=%s parts=%d",
                    Math.round(b.method_5739(player)), b.method_6032(), b.method_6063(),
                    b.action(), b.method_5987(), b.isStunned(), b.isStaggerable(),
                    b.method_5968() != null, !b.method_5942().method_6357(), b.hitboxes().size()));
        }
        return 1;
    }

    /**
     * Sends the line to the source with false as the second argument and mirrors it to the mod log
     * under a "[diag]" prefix. It returns 1 so run can return its result directly.
     */
    private static int report(class_2168 source, String line) {
        source.method_9226(() -> class_2561.method_43470(line), false);
        FenneVia.LOG.info("[diag] {}", line);
        return 1;
    }
}
