/*
 * Registers the /fennevia command tree, whose children each start one existing action. They cover
 * self-test setup and verdict, diagnostics, an immediate tunnel dig, and the forced cellar and
 * portal-room stages in the overworld. Others start the approach, manifestation and boss for the
 * calling player, and reset clears that player's state for all of them. Children that need a
 * player get it through player(ctx), so they fail when run from the console; diag, verify,
 * verifysetup, cellar and portalroom do not.
 */
package com.fennevia;

import com.fennevia.approach.TheApproach;
import com.fennevia.boss.TheReckoning;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.manifest.TheManifestation;
import com.fennevia.player.HeartToll;
import com.fennevia.player.TheCycle;
import com.fennevia.tunnel.TunnelDigger;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** The operator's {@code /fennevia} command: each child calls what the mod already has. */
public final class HSCommands {

    private HSCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate sits on the root, so it gates every child. The three verify and
        // diag children return whatever int HSVerify or HSDiagnose gives as the command result.
        dispatcher.register(class_2170.method_9247("fennevia")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("verifysetup").executes(ctx -> HSVerify.setup(ctx.getSource())))
                .then(class_2170.method_9247("verify").executes(ctx -> HSVerify.run(ctx.getSource())))
                .then(class_2170.method_9247("diag").executes(ctx -> HSDiagnose.run(ctx.getSource())))
                .then(class_2170.method_9247("dig").executes(ctx -> {
                    // digNow digs from the calling player's position in the source's level and
                    // returns a text report, which is sent back to the source; WiringTest prints
                    // it when no torch turns up.
                    String report = TunnelDigger.digNow(ctx.getSource().method_9225(), player(ctx));
                    ctx.getSource().method_9226(() -> class_2561.method_43470(report), false);
                    return Command.SINGLE_SUCCESS;
                }))
                .then(class_2170.method_9247("cellar").executes(ctx -> {
                    // The manager is fetched for the overworld, and the same level is passed again
                    // to the forced stage. Neither step depends on where the caller stands.
                    EscalationManager.get(ctx.getSource().method_9211().method_30002())
                            .forceCellarBreach(ctx.getSource().method_9211().method_30002());
                    return Command.SINGLE_SUCCESS;
                }))
                .then(class_2170.method_9247("portalroom").executes(ctx -> {
                    EscalationManager.get(ctx.getSource().method_9211().method_30002())
                            .forcePortalRoom(ctx.getSource().method_9211().method_30002());
                    return Command.SINGLE_SUCCESS;
                }))
                .then(class_2170.method_9247("approach").executes(ctx -> {
                    TheApproach.skipToArrival(player(ctx));
                    return Command.SINGLE_SUCCESS;
                }))
                .then(class_2170.method_9247("manifest").executes(ctx -> {
                    TheManifestation.begin(player(ctx));
                    return Command.SINGLE_SUCCESS;
                }))
                .then(class_2170.method_9247("boss").executes(ctx -> {
                    TheReckoning.begin(player(ctx));
                    return Command.SINGLE_SUCCESS;
                }))
                .then(class_2170.method_9247("reset").executes(ctx -> {
                    // The steps run in a fixed order: a manifestation still running is cancelled
                    // before its state is cleared. The running check means cancel is only called
                    // when there is something to cancel.
                    class_3222 player = player(ctx);
                    TheApproach.clear(player);
                    if (TheManifestation.running(player)) TheManifestation.cancel(player);
                    TheManifestation.clear(player);
                    TheReckoning.clear(player);
                    TheCycle.pardon(player);
                    HeartToll.clear(player);
                    return Command.SINGLE_SUCCESS;
                })));
    }

    /** The player who ran the command; a command run by no player fails with vanilla's message. */
    private static class_3222 player(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return ctx.getSource().method_9207();
    }
}
