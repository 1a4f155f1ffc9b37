package com.fennevia.entity.goal;

import com.fennevia.HSConfig;
import com.fennevia.approach.TheApproach;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.ProximityCue;
import com.fennevia.escalation.EscalationManager;
import com.fennevia.escalation.Stage;
import com.fennevia.player.HeartToll;
import com.fennevia.reg.HSDimensions;
import com.fennevia.reg.HSSounds;
import com.fennevia.room.RoomManager;
import com.fennevia.wool.WoolChase;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_11;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2183;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/** The hunt: wind up, chase the quarry, and play a jumpscare on contact. */
public final class ApproachGoal extends class_1352 {
    private static final int COOLDOWN = 2400;
    private static final int WIND_UP = 30;
    private static final int HOLD = 18;
    private static final int REPATH = 10;
    private static final double REACH = 2.4;
    private static final int STALL_BEFORE_BREAKING = 4;
    /** Stall ticks needed before digging while a route still reaches the quarry. */
    private static final int STALL_BEFORE_BREAKING_ON_ROUTE = 20;

    /** Whether a stalled hunt should dig toward its quarry. Without a runnable route the
     *  stalker has to chew a straight line for the quarry, so it tears at walls far sooner. */
    public static boolean shouldDig(boolean canRoute, int stallTicks) {
        // Strictly greater: with no route it digs on stall tick 5, and with a route on tick 21.
        return stallTicks > (canRoute ? STALL_BEFORE_BREAKING_ON_ROUTE : STALL_BEFORE_BREAKING);
    }

    private final FenneViaEntity stalker;
    private class_1657 quarry;
    private int phaseTicks;
    private int ticksLeft;
    private boolean charging;
    private boolean startedCue;
    private int stallTicks;
    private int repathTicks;
    private double bestDistance;
    /**
     * Game time before which an unforced hunt may not start.
     */
    private long nextAllowed;

    public ApproachGoal(FenneViaEntity stalker) {
        this.stalker = stalker;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // A fleeing stalker never starts a hunt, not even a forced one.
        if (!(stalker.method_37908() instanceof class_3218 level) || stalker.isFleeing()) return false;

        // A hunt can be forced onto a specific player, bypassing the cooldown and
        // target selection. An order whose player is gone or not huntable is cleared.
        UUID forced = stalker.forcedQuarry();
        if (forced != null) {
            class_1657 p = level.method_18470(forced);
            if (p != null && p.method_5805() && !p.method_7325() && !p.method_7337()) {
                quarry = p;
                return true;
            }
            stalker.clearForcedHunt();
        }

        // The cooldown only gates unforced hunts; a forced one returned above.
        if (level.method_8510() < nextAllowed) return false;

        // Search at least 26 blocks, or huntRange + 1 if larger: huntRange 40 searches 41.
        double reach = Math.max(26.0, HSConfig.SERVER.huntRange.get().doubleValue() + 1.0);

        class_1657 p = level.method_18460(stalker, reach);
        if (p == null || p.method_7337() || p.method_7325()) return false;

        // Safe rooms stop the hunt entirely.
        if (RoomManager.get(level).isProtected(p)) return false;

        // Already within hunt range: hunt immediately.
        double huntRange = HSConfig.SERVER.huntRange.get();
        // A huntRange of 0 or less turns off the immediate hunt, leaving only the random roll.
        if (huntRange > 0.0 && stalker.method_5739(p) <= huntRange) {
            quarry = p;
            return true;
        }

        Stage stage = EscalationManager.get(level).stage(level);
        // Chance per check: never at PRESENCE, 1 in 35 at DOORS, 1 in 22 at LIGHTS, 1 in 12 at
        // every later stage.
        int oneIn = switch (stage) {
            case PRESENCE -> 0;
            case DOORS -> 35;
            case LIGHTS -> 22;
            default -> 12;
        };
        if (oneIn == 0 || stalker.method_6051().method_43048(oneIn) != 0) return false;

        quarry = p;
        return true;
    }

    @Override
    public boolean method_6266() {
        return quarry != null
                && quarry.method_5805()
                && ticksLeft > 0
                && !stalker.isFleeing()
                && stalker.method_37908() instanceof class_3218 level
                && !RoomManager.get(level).isProtected(quarry);
    }

    @Override
    public void method_6269() {
        // With no chase cap configured the hunt has no time limit.
        int cap = HSConfig.SERVER.huntMaxTicks.get();
        // The wind-up is added on top, so the chase itself still gets the full cap: cap 400 gives
        // 430.
        ticksLeft = cap <= 0 ? Integer.MAX_VALUE : cap + WIND_UP;
        phaseTicks = WIND_UP;
        charging = false;
        startedCue = false;
        stallTicks = 0;
        repathTicks = REPATH;
        bestDistance = Double.MAX_VALUE;
        if (!(stalker.method_37908() instanceof class_3218 level)) return;
        // A hunt started within hunt range uses the configured cooldown; any other
        // hunt waits the full cooldown.
        boolean closeQuarters = HSConfig.SERVER.huntRange.get() > 0.0
                && stalker.method_5739(quarry) <= HSConfig.SERVER.huntRange.get();
        // Set when the hunt starts, so the cooldown runs from the start, not from the end.
        nextAllowed = level.method_8510()
                + (closeQuarters ? HSConfig.SERVER.huntCooldownTicks.get().intValue() : COOLDOWN);
        if (quarry instanceof class_3222 player) {
            // Remembers whether this goal owns the cue, so silenceCue only stops a cue it started.
            startedCue = ProximityCue.start(player);
        }
        // Drop any current path so the stalker stands still through the wind-up.
        stalker.method_5942().method_6340();
        stalker.method_5988().method_6226(quarry, 60.0F, 60.0F);

        // Outside the Wool, a wool chase that begins makes the stalker vanish.
        if (quarry instanceof class_3222 player
                && !player.method_37908().method_27983().equals(HSDimensions.WOOL)
                && WoolChase.begin(player)) {
            stalker.vanishAfterContact();
        }
    }

    @Override
    public void method_6270() {
        silenceCue();
        quarry = null;
        charging = false;
        stalker.method_5942().method_6340();
    }

    /** Stops the proximity cue this goal started; in the Wool the cue is left running. */
    private void silenceCue() {
        if (startedCue && quarry instanceof class_3222 player) {
            startedCue = false;
            if (player.method_37908().method_27983().equals(HSDimensions.WOOL)) return;
            ProximityCue.stop(player);
        }
    }

    @Override
    public void method_6268() {
        if (quarry == null) return;

        // A stunned stalker pauses the hunt.
        if (stalker.isStunned()) return;

        // A stunned tick returns above, so stuns do not use up ticksLeft.
        ticksLeft--;
        stalker.method_5988().method_6226(quarry, 60.0F, 60.0F);

        if (!charging) {
            // Wind-up counts phaseTicks from 30 down to 0. Charging starts on the 30th tick, and
            // phaseTicks is then reused from 0 as the hold counter.
            if (--phaseTicks > 0) return;
            charging = true;
            stalker.method_5942().method_6335(quarry, HSConfig.SERVER.huntSprint.get());
            return;
        }

        double distanceSq = stalker.method_5858(quarry);
        // Compared squared, which is 5.76 for REACH 2.4.
        if (distanceSq > REACH * REACH) {
            double distance = stalker.method_5739(quarry);
            // Only a gain of more than half a block resets the stall count, so small
            // back-and-forth counts as stalling.
            if (distance < bestDistance - 0.5) {
                bestDistance = distance;
                stallTicks = 0;
            } else {
                stallTicks++;
            }
            double sprint = HSConfig.SERVER.huntSprint.get();
            // Repath every 10 ticks, or at once when navigation has gone idle.
            if (--repathTicks <= 0 || stalker.method_5942().method_6357()) {
                repathTicks = REPATH;
                stalker.method_5942().method_6335(quarry, sprint);
            }

            // Without a route that reaches the quarry, drop the path and steer
            // straight at it.
            class_11 route = stalker.method_5942().method_6345();
            // Only a path that reaches the quarry counts as a route. A partial path sends the
            // stalker straight at it instead.
            boolean canRoute = route != null && route.method_21655();
            if (!canRoute) {
                stalker.method_5942().method_6340();
                stalker.method_5962().method_6239(
                        quarry.method_23317(), quarry.method_23318(), quarry.method_23321(), sprint);
            }

            // Dig toward the quarry once stalled; without a route the threshold is much lower.
            if (shouldDig(canRoute, stallTicks) && stalker.breakToward(quarry.method_19538())) {
                // A successful dig resets the stall count, so the hunt is not ended by the stall
                // limit right after.
                stallTicks = 0;
            }
            // The hunt ends when stalled past the limit or out of time.
            int stallLimit = HSConfig.SERVER.huntStallTicks.get();
            // Zeroing ticksLeft ends the goal through method_6266 on the next check.
            if ((stallLimit > 0 && stallTicks > stallLimit) || ticksLeft <= 0) {
                stalker.method_5942().method_6340();
                ticksLeft = 0;
            }
            return;
        }

        // In reach: play the jumpscare and hold it before contact.
        stalker.method_5942().method_6340();
        stalker.playJumpscare();
        if (quarry instanceof class_3222 player && stalker.method_37908() instanceof class_3218 level) {
            level.method_43128(null, stalker.method_23317(), stalker.method_23318(), stalker.method_23321(),
                    HSSounds.JUMPSCARE.get(), class_3419.field_15251, 1.0F, 1.0F);

            // Turn the player to face the stalker.
            player.method_5702(class_2183.class_2184.field_9851, stalker.method_33571());
        }
        // The jumpscare and sound repeat on every in-reach tick until contact on the 18th.
        // phaseTicks is not reset if the quarry steps back out of reach, so hold progress carries
        // over.
        if (++phaseTicks < HOLD) return;

        // Contact.
        if (stalker.method_37908() instanceof class_3218 level
                && stalker.method_6051().method_43058() < HSConfig.SERVER.heartTakeChance.get()) {
            // When HeartToll.take succeeds, the 2.0 damage is skipped. The 160-tick effect, 8
            // seconds with no particles, applies either way.
            boolean tookHeart = quarry instanceof class_3222 victim
                    && HeartToll.take(victim);
            if (!tookHeart) quarry.method_5643(level.method_48963().method_48812(stalker), 2.0F);
            quarry.method_6092(new class_1293(class_1294.field_38092, 160, 0, false, false));
        }
        // Runs for every player contact, whether or not the heartTakeChance roll passed.
        if (quarry instanceof class_3222 got) TheApproach.finish(got);

        // In the Wool, contact ends the wool chase.
        if (quarry instanceof class_3222 caught
                && caught.method_37908().method_27983().equals(HSDimensions.WOOL)) {
            WoolChase.end(caught);
        }

        // Silence the cue before vanishing, while quarry is still set.
        silenceCue();
        stalker.vanishAfterContact();
    }

    @Override
    public boolean method_38846() {
        // WIND_UP, HOLD and REPATH are counted per call, so this goal asks to tick every game
        // tick.
        return true;
    }
}
