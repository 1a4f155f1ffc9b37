package com.fennevia.entity;

import com.fennevia.HSConfig;
import com.fennevia.HSServerEvents;
import com.fennevia.entity.goal.ApproachGoal;
import com.fennevia.entity.goal.FleeGoal;
import com.fennevia.entity.goal.HauntGoal;
import com.fennevia.entity.goal.KeepOutOfClaimedRoomsGoal;
import com.fennevia.entity.goal.RetreatFromGazeGoal;
import com.fennevia.entity.goal.WatchFromOutsideGoal;
import com.fennevia.owner.PlacedBlocks;
import com.fennevia.platform.Persist;
import com.fennevia.reg.HSEntities;
import com.fennevia.room.RoomManager;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7;
import net.minecraft.class_8103;

/**
 * A horror manifestation that stalks players through their builds: it crouches to fit
 * low gaps, keeps out of claimed rooms, can sleep until approached, and (as a boss)
 * breaks through unprotected blocks to reach its quarry.
 */
public final class FenneViaEntity extends class_1314 implements StalkerLike {

    private static final class_2940<Float> PRESENCE =
            class_2945.method_12791(FenneViaEntity.class, class_2943.field_13320);

    private static final class_2940<Integer> CLEARANCE =
            class_2945.method_12791(FenneViaEntity.class, class_2943.field_13327);

    private static final class_2940<Byte> ACTION =
            class_2945.method_12791(FenneViaEntity.class, class_2943.field_13319);

    /** Render-only scale factor (1.0 = the full-size model). */
    private static final class_2940<Float> RENDER_SCALE =
            class_2945.method_12791(FenneViaEntity.class, class_2943.field_13320);

    /** Kept for bookkeeping; reset on every presence update. */
    private int observedTicks;

    /** Ticks until the next ambient sound. */
    private int ambientCooldown;

    /** True once the manifestation has chosen to vanish. */
    private boolean withdrew;

    /** Persistent-data key marking an AI-verification probe, which is not removed when no player is near. */
    private static final String PROBE_KEY = "fennevia:probe";

    /** Marks this spawn as a deliberate AI-verification probe. */
    public void markVerificationProbe() {
        Persist.of(this).method_10556(PROBE_KEY, true);
    }

    private boolean isVerificationProbe() {
        return Persist.of(this).method_10577(PROBE_KEY);
    }

    /** Consecutive ticks wedged solid inside geometry (boss self-rescue). */
    private int wedgedTicks;

    /** When set, the player this one hunts. */
    private UUID forcedQuarry;

    /** Damage absorbed toward the next stun. */
    private float damageToward;

    /** Stun ticks remaining. */
    private int stunTicks;

    /** Server: ticks of flight remaining (0 = inactive). */
    private int fleeTicks;

    /** Standing height of the full-size model. */
    public static final float FULL_HEIGHT = 5.0F;

    /** Base hitbox width. */
    private static final float WIDTH = 0.6F;

    /** Widest a boss hitbox may be — under 1.0 so it fits a 1-block gap. */
    public static final float MAX_PATHABLE_WIDTH = 0.95F;

    /** Tallest a boss hitbox may be — fits a 2-block gap. */
    public static final float MAX_PATHABLE_HEIGHT = 1.95F;

    /** Boss hitbox height at render scale 1.0. */
    private static final float BASE_HEIGHT = 1.95F;

    /** Ticks between headroom probes. */
    private static final int POSTURE_INTERVAL = 5;
    private int postureCounter;

    // ===== Synced action — short timed animations (jumpscare / stun) ============

    public static final byte ACTION_NONE = 0;
    public static final byte ACTION_JUMPSCARE = 1;
    /** Stunned pose. */
    public static final byte ACTION_STUN = 2;
    /** Asleep until a player comes near. */
    public static final byte ACTION_SLEEPING = 3;
    /** Wake-up animation before the hunt begins. */
    public static final byte ACTION_WAKING = 4;

    public static final int WAKE_TICKS = 60;
    public static final float WAKE_HEAD_SNAP_SECONDS = 2.0F;

    /** Ticks left in the wake-up animation. */
    private int wakeTicks;

    /** The player that woke it, hunted once the animation ends. */
    private UUID wokeFor;

    public FenneViaEntity(class_1299<? extends FenneViaEntity> type, class_1937 level) {
        super(type, level);
        // Never despawns on its own and drops no experience.
        this.method_5971();
        this.field_6194 = 0;
        // Steps up two blocks without jumping.
        this.method_49477(2.0F);
        this.method_5941(class_7.field_18, 0.0F);
    }

    /** Water drag, taken from the server config. */
    public float swimDrag() {
        return (float) (double) HSConfig.SERVER.swimDrag.get();
    }

    /** Movement speed that pairs with the given swim drag; the divisor never drops below 0.001. */
    public static double swimSpeedFor(double drag) {
        // With drag 0.8 this gives 0.02 / 0.2 = 0.1. With drag 1.0 or more the divisor is held at
        // 0.001, so the speed is 20 rather than infinite or negative.
        return 0.02 / Math.max(0.001, 1.0 - drag);
    }

    /** {@inheritDoc} — feeds the configured drag into swimming. */
    @Override
    protected float method_6120() {
        return swimDrag();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.23D)
                .method_26868(class_5134.field_23717, 64.0D)
                .method_26868(class_5134.field_23718, 1.0D)
                .method_26868(class_5134.field_23721, 3.0D);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(PRESENCE, 1.0F);
        this.field_6011.method_12784(CLEARANCE, 5);
        this.field_6011.method_12784(ACTION, ACTION_NONE);
        this.field_6011.method_12784(RENDER_SCALE, 1.0F);
    }

    /** The render-only size factor (1.0 = the full-size model). */
    @Override
    public float renderScale() {
        return this.field_6011.method_12789(RENDER_SCALE);
    }

    /** Server: set how large this one renders. */
    public void setRenderScale(float scale) {
        this.field_6011.method_12778(RENDER_SCALE, scale);
        // The boss hitbox depends on the scale, so recompute it.
        if (isBoss()) {
            this.method_18382();
        }
    }

    // ===== Sleep ==================================================================

    /** Server: fall asleep in place until woken. */
    public void fallAsleep() {
        method_5977(true);                     // no AI while it rests
        setAction(ACTION_SLEEPING, Integer.MAX_VALUE);
    }

    public boolean isAsleep() {
        return action() == ACTION_SLEEPING;
    }

    /** True while the wake-up animation plays. */
    public boolean isWaking() {
        return action() == ACTION_WAKING;
    }

    /** Seconds into the wake-up animation, interpolated for smooth rendering. */
    @Override
    public float wakeSeconds(float partialTick) {
        // wakeTicks counts down from WAKE_TICKS, so elapsed ticks are WAKE_TICKS minus the
        // remaining ticks. Subtracting partialTick moves the value toward the next decrement. For
        // example, wakeTicks 20 at partialTick 0.5 gives (60 - 19.5) / 20 = 2.025 seconds.
        return (WAKE_TICKS - (wakeTicks - partialTick)) / 20.0F;
    }

    /**
     * Wake up (server). Brief animation, then the stalker latches onto whoever it
     * woke for.
     */
    public void wakeUp(class_1657 by) {
        // A second hit or approach while waking does not restart the animation or change the
        // rouser.
        if (!isAsleep()) return;
        wakeTicks = WAKE_TICKS;
        wokeFor = by == null ? null : by.method_5667();
        // Integer.MAX_VALUE keeps tickAction from clearing the pose. Only the wake sequence in
        // tickSleep clears it.
        setAction(ACTION_WAKING, Integer.MAX_VALUE);
        if (by instanceof class_3222 sp) {
            // Tell the player who woke it.
            sp.field_13987.method_14364(new class_5904(
                    class_2561.method_43470("RUN").method_27695(class_124.field_1079, class_124.field_1067)));
            // Timings are in ticks: shown at once, held for 3 seconds, faded over half a second.
            sp.field_13987.method_14364(new class_5905(0, 60, 10));
        }
    }

    /**
     * Safety net for a boss seated inside solid geometry: after ten consecutive wedged
     * ticks it is lifted to the first free spot up to twelve blocks above.
     */
    private void unstickIfWedged() {
        // A free box means the entity is not wedged, and the counter restarts.
        if (this.method_37908().method_8587(this, this.method_5829())) {
            this.wedgedTicks = 0;
            return;
        }
        if (++this.wedgedTicks < 10) {
            return;
        }
        // The counter is reset before searching. If no free spot exists within 12 blocks, the next
        // search waits another ten wedged ticks.
        this.wedgedTicks = 0;
        for (int up = 1; up <= 12; up++) {
            if (this.method_37908().method_8587(this, this.method_5829().method_989(0.0, up, 0.0))) {
                this.method_5814(this.method_23317(), this.method_23318() + up, this.method_23321());
                // The path was planned from the old position, so it is dropped after the lift.
                this.method_5942().method_6340();
                return;
            }
        }
    }

    private void tickSleep() {
        if (isAsleep()) {
            // Asleep: wake when a non-sneaking survival player comes near.
            class_1657 p = method_37908().method_18460(this, HSConfig.SERVER.sleepWakeRadius.get());
            if (p != null && !p.method_18276() && !p.method_7325() && !p.method_7337()) {
                wakeUp(p);
            }
            return;
        }
        if (isWaking()) {
            if (--wakeTicks > 0) return;
            // Animation finished — latch onto the rouser and rise into the chase.
            method_5977(false);
            setAction(ACTION_NONE, 0);
            // The rouser is found by UUID, so it must still be in this level. Otherwise the
            // nearest player within huntRange is used. Only a server player gets a forced hunt.
            class_1657 target = wokeFor == null ? null : method_37908().method_18470(wokeFor);
            if (target == null) {
                target = method_37908().method_18460(this, HSConfig.SERVER.huntRange.get());
            }
            if (target instanceof class_3222 sp) forceHunt(sp);
            wokeFor = null;
            return;
        }
        // Awake: re-enable AI if it was left disabled (giants keep theirs as set).
        if (method_5987() && !isGiant()) method_5977(false);
    }

    public boolean isGiant() {
        return method_5864() == HSEntities.MANIFESTATION.get();
    }

    /** True for the boss variant. */
    public boolean isBoss() {
        return method_5864() == HSEntities.STALKER_BOSS.get();
    }

    /** Boss stats: more health, speed and attack damage. */
    public static class_5132.class_5133 createBossAttributes() {
        return createAttributes()
                .method_26868(class_5134.field_23716, 240.0D)
                .method_26868(class_5134.field_23719, 0.26D)
                .method_26868(class_5134.field_23721, 6.0D);
    }

    /** Enlarges the render-culling box for scaled-up models. */
    @Override
    public class_238 method_5830() {
        float factor = renderScale();
        // Scaled-up models draw beyond the hitbox. At scale 2 the box grows by 5 * 2 = 10 blocks
        // on every side.
        if (factor <= 1.0F) return super.method_5830();
        return method_5829().method_1014(FULL_HEIGHT * factor);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        if (isBoss()) {
            // The boss simply charges and melees any player.
            this.field_6201.method_6277(1, new class_1366(this, 1.0D, true));
            // Only the boss gets a target goal. All other variants are driven by the custom goals
            // below.
            this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, false));
            return;
        }
        this.field_6201.method_6277(0, new FleeGoal(this));
        this.field_6201.method_6277(1, new KeepOutOfClaimedRoomsGoal(this));
        this.field_6201.method_6277(2, new ApproachGoal(this));
        this.field_6201.method_6277(3, new RetreatFromGazeGoal(this));
        this.field_6201.method_6277(4, new WatchFromOutsideGoal(this));
        this.field_6201.method_6277(5, new HauntGoal(this));
    }

    /** The boss uses vanilla navigation with configurable door handling; others use {@link StalkerNavigation}. */
    @Override
    protected class_1408 method_5965(class_1937 level) {
        if (isBoss()) {
            class_1409 nav = new class_1409(this, level);
            nav.method_6363(HSConfig.SERVER.canOpenDoors.get());
            nav.method_35139(true);
            return nav;
        }
        return new StalkerNavigation(this, level);
    }

    /** Boss hitbox grows with render scale but is capped so it still fits pathable gaps. */
    @Override
    public class_4048 method_18377(class_4050 pose) {
        if (!isBoss()) return super.method_18377(pose);
        // The factor is floored at 1, so a scale below 1 never shrinks the boss hitbox. Since
        // BASE_HEIGHT equals MAX_PATHABLE_HEIGHT, the height is always 1.95. Only the width
        // varies: 0.6 * 1.5 * bossWidth, capped at 0.95.
        float factor = Math.max(1.0F, renderScale());
        float width = Math.min(WIDTH * factor * (float) (double) HSConfig.SERVER.bossWidth.get(),
                MAX_PATHABLE_WIDTH);
        float height = Math.min(BASE_HEIGHT * factor, MAX_PATHABLE_HEIGHT);
        return class_4048.method_18384(width, height);
    }

    /** Hunt this player until cleared. */
    public void forceHunt(class_1657 player) {
        this.forcedQuarry = player.method_5667();
    }

    public UUID forcedQuarry() {
        return this.forcedQuarry;
    }

    /** Drop the forced hunt so the entity resumes ordinary targeting. */
    public void clearForcedHunt() {
        this.forcedQuarry = null;
    }

    public boolean isStunned() { return stunTicks > 0; }

    private void stun(int ticks) {
        stunTicks = ticks;
        // The pose uses the same duration as the stun, so both end together.
        setAction(ACTION_STUN, ticks);
        method_5942().method_6340();
        playMuffled(class_3417.field_15048, 0.9F, 0.5F);
    }

    private void tickStun() {
        if (stunTicks <= 0) return;
        stunTicks--;
        method_5942().method_6340(); // hold position while stunned
        // Vertical velocity is kept so a stunned entity still falls.
        method_18800(0.0D, method_18798().field_1351, 0.0D);
        method_5930(0.0F);
        method_5938(0.0F);
    }

    /**
     * Crawl pose (0..4) for a measured {@code clearance} at the given render scale:
     * 0 when the model fits upright, otherwise the headroom in model units clamped to 1..4.
     * A pure function of its arguments, so every client derives the same answer.
     */
    public static int crawlPoseFor(int clearance, float renderScale, float modelHeight) {
        // Clearance is measured in world blocks, so it is divided by the render scale to compare
        // against the model's own units. For example, clearance 3 at scale 1.5 gives room 2.0.
        // Against a model height of 5 that yields pose 2, while clearance 5 at scale 1 yields 0.
        float authoredRoom = clearance / renderScale;
        if (authoredRoom >= modelHeight) return 0;
        return class_3532.method_15340(class_3532.method_15375(authoredRoom), 1, 4);
    }

    // ===== StalkerLike =============================================================

    @Override
    public int clearance() {
        return this.field_6011.method_12789(CLEARANCE).intValue();
    }

    /**
     * Every few ticks, probe the free headroom (1..5 blocks) above ourselves and
     * publish it for the renderer.
     */
    private void updatePosture() {
        if (++postureCounter < POSTURE_INTERVAL) return;
        postureCounter = 0;
        int clear = 1;
        // The loop tests from the tallest box down, so the first free box is the largest headroom.
        // If even a 1-block box is blocked, clear stays 1, so 1 means one block or less. The box
        // is 0.6 wide around the entity's position, whatever its real hitbox.
        for (int n = 5; n >= 1; n--) {
            class_238 box = new class_238(
                    this.method_23317() - 0.3F, this.method_23318(), this.method_23321() - 0.3F,
                    this.method_23317() + 0.3F, this.method_23318() + n, this.method_23321() + 0.3F);
            if (this.method_37908().method_8587(this, box)) {
                clear = n;
                break;
            }
        }
        if (clear != clearance()) {
            this.field_6011.method_12778(CLEARANCE, clear);
        }
    }

    @Override
    public byte action() {
        return this.field_6011.method_12789(ACTION);
    }

    /**
     * Stable per-entity stun animation (0..3) from the network id, so every client
     * computes the same pose.
     */
    @Override
    public int stunVariant() {
        // floorMod keeps the variant in 0..3 even for a negative id.
        return Math.floorMod(this.method_5628(), 4);
    }

    // ===== Action API ==============================================================

    /** Server: trigger the jumpscare animation. */
    public void playJumpscare() {
        setAction(ACTION_JUMPSCARE, 22);
    }

    /**
     * Server: roar — invulnerable and held in place for the given ticks while the
     * jumpscare animation plays.
     */
    public void roar(int ticks) {
        if (this.method_37908().field_9236) return;
        this.method_5684(true);
        this.roarTicks = ticks;
        // Order matters here. stun sets the STUN pose, and the next line overwrites it with
        // JUMPSCARE while stunTicks still holds the entity still. Swapping them would show the
        // stun pose for the whole roar.
        stun(ticks); // the hold-still window; action stays JUMPSCARE for the duration
        setAction(ACTION_JUMPSCARE, ticks);
        playMuffled(class_3417.field_14983, 1.2F, 0.28F);
    }

    public boolean isRoaring() { return roarTicks > 0; }

    /** Ticks until the roar ends and invulnerability is lifted. */
    private int roarTicks;

    private void tickRoar() {
        if (roarTicks <= 0) return;
        // Invulnerability is lifted exactly when the count reaches 0, matching the tick length
        // given to roar.
        if (--roarTicks == 0) this.method_5684(false);
    }

    private void setAction(byte code, int ticks) {
        // Only the server writes the synced action. Clients just read it.
        if (this.method_37908().field_9236) return;
        this.field_6011.method_12778(ACTION, code);
        this.actionTicks = ticks;
    }

    /** Ticks remaining on the current action (server) so we can clear it. */
    private int actionTicks;

    private void tickAction() {
        // An action time of 0 means the action never expires. Only the step from 1 to 0 resets the
        // action to none.
        if (actionTicks > 0 && --actionTicks == 0) {
            this.field_6011.method_12778(ACTION, ACTION_NONE);
        }
    }

    // ===== Presence / flee ==========================================================

    /** Synced presence, clamped to 0..1. */
    public float presence() {
        return this.field_6011.method_12789(PRESENCE).floatValue();
    }

    private void setPresence(float p) {
        this.field_6011.method_12778(PRESENCE, Math.max(0f, Math.min(1f, p)));
    }

    // ===== Withdrawal client signalling =============================================

    public boolean hasWithdrawn() { return withdrew; }

    // ===== Bounded block interaction ================================================

    /**
     * Break random blocks around the entity that pass {@link #canBreak} (not player-placed,
     * not protected, not indestructible). Server-only; returns blocks broken.
     */
    public int breakAround(int attempts, int radius) {
        if (!HSConfig.SERVER.canBreakBlocks.get()
                || !(this.method_37908() instanceof class_3218 sl)) return 0;
        int broke = 0;
        class_2338 origin = this.method_24515();
        // The horizontal offsets span -radius..radius, and the vertical offset spans -1..radius.
        // For radius 2, x and z lie in -2..2 and y in -1..2. Random picks can repeat, so the count
        // returned is at most attempts.
        int span = radius * 2 + 1;
        for (int attempt = 0; attempt < attempts; attempt++) {
            class_2338 target = origin.method_10069(
                    this.method_6051().method_43048(span) - radius,
                    this.method_6051().method_43048(radius + 2) - 1,
                    this.method_6051().method_43048(span) - radius);
            if (canBreak(sl, target)) {
                class_2680 state = sl.method_8320(target);
                sl.method_22352(target, false);
                // The sound plays only for the first block, so several breaks in one call do not
                // stack sounds.
                if (broke == 0) {
                    playMuffled(state.method_26231().method_10595(), 1.0F, 0.6F);
                }
                broke++;
            }
        }
        return broke;
    }

    /**
     * Break one breakable block just ahead of the entity toward {@code target}, on a
     * configurable cooldown. Server-only; returns whether a block was broken.
     */
    public boolean breakToward(class_243 target) {
        if (!HSConfig.SERVER.canBreakBlocks.get()
                || !(this.method_37908() instanceof class_3218 sl)) return false;
        // The cooldown drops on every call. A call that finds nothing breakable retries after 10
        // calls, while a successful break waits the configured cooldown.
        if (--this.breakCooldown > 0) return false;
        class_243 toward = target.method_1020(this.method_19538()).method_1029();
        // Test the block just ahead, and the ones above and below it.
        class_2338 ahead = class_2338.method_49638(this.method_19538()
                .method_1019(toward.method_1021(0.85)).method_1031(0.0, 0.6, 0.0));
        for (class_2338 p : new class_2338[] {ahead, ahead.method_10084(), ahead.method_10074()}) {
            if (!canBreak(sl, p)) continue;
            class_2680 state = sl.method_8320(p);
            sl.method_22352(p, false);
            playMuffled(state.method_26231().method_10595(), 0.9F, 0.65F);
            this.breakCooldown = HSConfig.SERVER.blockBreakCooldownTicks.get();
            return true;
        }
        this.breakCooldown = 10;
        return false;
    }

    private int breakCooldown;

    private boolean canBreak(class_3218 sl, class_2338 p) {
        class_2680 st = sl.method_8320(p);
        // Air is rejected, and so is any block holding a fluid.
        if (st.method_26215() || !st.method_26227().method_15769()) return false;
        // Blocks with negative hardness are never broken.
        if (st.method_26214(sl, p) < 0f) return false; // bedrock-class: indestructible
        if (PlacedBlocks.get(sl).isPlayerPlaced(p)) return false;
        RoomManager rooms = RoomManager.get(sl);
        if (rooms.isProtected(p)) return false;
        // The block is refused if any of its six neighbours is protected, keeping a one-block
        // margin.
        for (class_2350 dir : class_2350.values()) {
            if (rooms.isProtected(p.method_10093(dir))) return false; // buffer around protected blocks
        }
        return true;
    }

    public boolean isFleeing() { return fleeTicks > 0; }

    public void tickFlee() { fleeTicks--; }

    /** Server: start fleeing (bosses never flee). */
    public void flee() {
        if (this.method_37908().field_9236) return;
        if (isBoss()) return;
        fleeTicks = 140; // ~7s of flight
        playMuffled(class_3417.field_14983, 0.5F, 0.4F);
    }

    /**
     * Vanish with a puff of particles and a sound, noting the withdrawal with the
     * director first. Bosses never vanish.
     */
    public void vanishAfterContact() {
        if (this.method_37908().field_9236) return;
        if (isBoss()) return;
        this.withdrew = true;
        class_3218 sl = (class_3218) this.method_37908();
        HSServerEvents.director(sl).noteWithdrawal(sl);
        sl.method_14199(class_2398.field_11251, this.method_23317(),
                this.method_23318() + 1.0D, this.method_23321(), 12, 0.25D, 0.6D, 0.25D, 0.01D);
        playMuffled(class_3417.field_14983, 0.5F, 0.4F);
        this.method_31472();
    }

    /** Same as {@link #vanishQuietly}. */
    public void withdraw() {
        this.vanishQuietly();
    }

    /**
     * Silent removal: notes the withdrawal with the director and discards, with no
     * particles or sound. Bosses never vanish.
     */
    public void vanishQuietly() {
        if (this.method_37908().field_9236) return;
        if (isBoss()) return;
        this.withdrew = true;
        if (this.method_37908() instanceof class_3218 sl) {
            HSServerEvents.director(sl).noteWithdrawal(sl);
        }
        this.method_31472();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().field_9236) return false;
        // A hit only wakes a sleeper.
        if (isAsleep()) {
            // A hit on a sleeper wakes it and does no damage. A non-player source wakes it with no
            // rouser.
            wakeUp(source.method_5529() instanceof class_1657 player ? player : null);
            return false;
        }
        // Sources carrying this tag skip the stagger and flee handling and take normal damage.
        if (!source.method_48789(class_8103.field_42242)) {
            if (isBoss()) {
                // Bosses build up damage toward a stun and only take real damage while stunned.
                float staggerDamage = (float) (double) HSConfig.SERVER.bossStaggerDamage.get();
                // Damage accrues even during a stun. The threshold is checked only while not
                // stunned. With a threshold of 20 and hits of 8, the third hit, at 24, starts a
                // stun and resets the tally.
                damageToward += amount;
                if (isStunned()) {
                    playMuffled(class_3417.field_14983, 1.0F, 0.35F);
                    return super.method_5643(source, amount);
                }
                playMuffled(class_3417.field_14983, 0.6F, 0.5F);
                if (damageToward >= staggerDamage) {
                    damageToward = 0;
                    // The seconds value is truncated to whole seconds before conversion, so 2.5
                    // seconds gives 40 ticks.
                    stun(HSConfig.SERVER.bossStunSeconds.get().intValue() * 20);
                }
                return false;
            }
            // When fleeing is enabled, a non-boss never builds toward a stun.
            if (HSConfig.SERVER.fleeWhenHit.get()) {
                flee();
                return false;
            }
            // No damage accrues while already stunned.
            if (isStunned()) return false;
            // Damage accrues to the threshold, then it is stunned.
            playMuffled(class_3417.field_14983, 0.6F, 0.5F);
            damageToward += amount;
            float thresh = (float) (double) HSConfig.SERVER.stunDamage.get();
            if (damageToward >= thresh) {
                damageToward = 0;
                stun(HSConfig.SERVER.stunSeconds.get().intValue() * 20);
            }
            return false;     // never takes real damage this way
        }
        return super.method_5643(source, amount);
    }

    // --- Vanilla behaviours switched off ---------------------------------------
    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    protected void method_6087(class_1297 entity) {
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public boolean method_6049(class_1293 effect) {
        return false;
    }

    @Override
    public void method_5773() {
        updatePosture();
        tickStun();
        tickRoar();
        tickAction();
        super.method_5773();
        if (this.method_37908().field_9236) return; // server-driven presence
        if (isBoss()) this.unstickIfWedged();

        tickSleep();
        if (isAsleep() || isWaking()) return; // dozing/rising: no pursuit, no despawn

        // No player within the despawn distance → vanish (probes stay).
        class_1657 seer =
                this.method_37908().method_18460(this, HSConfig.SERVER.despawnDistance.get().intValue());
        if (seer == null) {
            // Probes remain even with no player in range, and so does the giant, which spawns farther out.
            if (isVerificationProbe() || isGiant()) return;
            vanishQuietly();
            return;
        }
        if (fleeTicks > 0) {
            fleeTicks--;
            // Flight over, far away and unwatched: slip away.
            if (fleeTicks == 0 && this.method_5739(seer) > 28.0 && !isWatchedBy(seer)) {
                vanishQuietly();
                return;
            }
        }
        updatePresence(seer);
        maybeSpeak(seer);
    }

    /** Presence is held at a constant 1.0; kept for bookkeeping only. */
    private void updatePresence(class_1657 seer) {
        this.setPresence(1.0F);
        this.observedTicks = 0;
    }

    /**
     * Whether the player is looking at this entity: the view direction must be within a
     * cone that narrows with distance, and the entity must be in line of sight.
     */
    public boolean isWatchedBy(class_1657 player) {
        class_243 toMe = new class_243(
                this.method_23317() - player.method_23317(),
                this.method_23320() - player.method_23320(),
                this.method_23321() - player.method_23321());
        double distance = toMe.method_1033();
        // A zero-length vector cannot be normalised. Dividing by this distance below would produce
        // NaN.
        if (distance < 1.0e-4) return true; // standing on the head IS facing it
        class_243 gaze = player.method_5828(1.0F).method_1029();
        double alignment = gaze.method_1026(toMe.method_1021(1.0 / distance));
        // The cone narrows with distance but is fixed inside 6 blocks. At distance 6 or less
        // minDot is 1 - 1.05 * 0.5 = 0.475, about 62 degrees. At 30 blocks it is 1 - 0.25 * 0.5 =
        // 0.875, about 29 degrees. Far away it approaches 0.975, about 13 degrees.
        double minDot = 1.0 - (0.05 + 6.0 / Math.max(6.0, distance)) * 0.5;
        // Because of short-circuit evaluation, the line-of-sight check runs only when the player
        // already faces the entity.
        return alignment > minDot && this.method_6057(player);
    }

    /** Ambient sound on a randomised cooldown around the configured interval. */
    private void maybeSpeak(class_1657 target) {
        if (--ambientCooldown > 0) return;
        int base = HSConfig.SERVER.ambientSoundIntervalTicks.get();
        // The bound is floored at 1 because a random bound must be positive. With an interval of
        // 200 the next sound comes in 100..299 ticks.
        ambientCooldown = base / 2 + field_5974.method_43048(Math.max(1, base));
        class_3414 sound = switch (field_5974.method_43048(4)) {
            case 0 -> class_3417.field_15053;
            case 1 -> class_3417.field_14664;
            case 2 -> class_3417.field_28081;
            default -> class_3417.field_14564.comp_349();
        };
        playMuffled(sound, 0.8F, 0.65F);
    }

    /**
     * Play a sound softened by occlusion: volume and pitch drop with how much of the
     * line to the nearest player (within 48 blocks) is blocked, and the sound is skipped
     * entirely when too quiet.
     */
    public void playMuffled(class_3414 sound, float volume, float pitch) {
        class_1657 near = this.method_37908().method_18460(this, 48.0D);
        float occluded = near == null ? 0.0f : occlusionTo(near);
        // At full occlusion the volume is scaled by 0.38 and the pitch by 0.72. For example, 0.8
        // becomes about 0.30.
        float vol = volume * (1.0f - 0.62f * occluded);
        if (vol < 0.04f) return; // swallowed by the wall: no sound at all
        this.method_37908().method_43128(null,
                this.method_23317(), this.method_23318(), this.method_23321(),
                sound, class_3419.field_15251, vol,
                pitch * (1.0f - 0.28f * occluded));
    }

    /** 0 = clear line to listener, 1 = fully blocked by solid blocks. */
    private float occlusionTo(class_1657 listener) {
        class_243 from = new class_243(
                this.method_23317(), this.method_23320(), this.method_23321());
        class_243 to = listener.method_33571();
        class_239 hit = this.method_37908().method_17742(new class_3959(
                from, to, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this));
        if (hit.method_17783() == class_239.class_240.field_1333) return 0.0f;
        double free = hit.method_17784().method_1022(from);
        double span = from.method_1022(to);
        // This is the blocked fraction of the line to the listener. A hit 2 blocks along an
        // 8-block line gives 1 - 2/8 = 0.75. The span guard avoids dividing by zero when the eye
        // points coincide.
        return span < 0.001 ? 0.0f : (float) Math.min(1.0, 1.0 - free / span);
    }

    /** No vanilla ambient sound; {@link #maybeSpeak} paces its own. */
    @Nullable
    @Override
    protected class_3414 method_5994() {
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14983;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14983;
    }

    @Override
    protected float method_6107() {
        return 0.35f;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Footsteps only occasionally, very quiet, and muffled by walls.
        if (!this.method_37908().field_9236 && field_5974.method_43048(3) == 0) {
            // One step sound in three is played, and only on the server.
            playMuffled(state.method_26231().method_10594(), 0.22f, 0.55f);
        }
    }

    @Override
    public boolean method_5679(class_1282 source) {
        return (isStunned() && !isBoss() && !source.method_48789(class_8103.field_42242))
                || source.method_48789(class_8103.field_42246)
                || source.method_48789(class_8103.field_42250)
                || source.method_48789(class_8103.field_42251)
                || super.method_5679(source);
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10548("presence", this.presence());
        tag.method_10548("renderScale", this.renderScale());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // setPresence clamps the loaded value to 0..1.
        if (tag.method_10545("presence")) this.setPresence(tag.method_10583("presence"));
        // Loading goes through setRenderScale, so a boss's hitbox is recomputed from the saved
        // scale.
        if (tag.method_10545("renderScale")) this.setRenderScale(tag.method_10583("renderScale"));
    }

    @Override
    protected boolean method_23734() {
        return true;
    }

    // ===== Helpers =================================================================

    @Nullable
    public class_3218 serverLevel() {
        return this.method_37908() instanceof class_3218 sl ? sl : null;
    }

    @Override
    public class_1309 method_5968() {
        return isBoss() ? super.method_5968() : null;
    }
}
