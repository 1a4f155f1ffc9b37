/*
 * A hostile boss mob whose hits, while staggering is on, are totalled toward a stun instead of
 * dealing damage; once the total reaches the configured stagger amount it freezes for a set number
 * of ticks, and hits taken during that time land normally. Two tracked values, ACTION and SCALE,
 * carry its pose code and render scale to readers through StalkerLike, and the scale also drives
 * its size and the offsets of any hitbox slices. Each call to method_5773 runs the superclass
 * version, then positionParts, then a push upward out of blocks, then the cooldown, roar and stun
 * countdowns. With staggering off, hits go straight to the superclass damage handling.
 */
package com.fennevia.entity;

import com.fennevia.HSConfig;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

/**
 * The boss stalker. Hits build toward a stun unless staggering is turned off.
 */
public class StalkerBossEntity extends class_1588 implements StalkerLike {

    /**
     * Pose code returned by action(): 0 at start and when a stun runs out, 1 set by roar, 2 set by
     * stun.
     */
    private static final class_2940<Byte> ACTION =
            class_2945.method_12791(StalkerBossEntity.class, class_2943.field_13319);
    /**
     * Render scale, saved under the renderScale key; any value below 1 is treated as 1 for size
     * and slice offsets.
     */
    private static final class_2940<Float> SCALE =
            class_2945.method_12791(StalkerBossEntity.class, class_2943.field_13320);

    /**
     * Caps applied after scaling in method_18377, so even a large renderScale yields at most 0.85
     * by 1.95.
     */
    public static final float MAX_PATHABLE_WIDTH = 0.85f;
    public static final float MAX_PATHABLE_HEIGHT = 1.95f;

    /**
     * Running total of hit amounts since the last stun; reset to 0 only when it reaches
     * bossStaggerDamage.
     */
    private float damageToward;
    /** Whether hits build toward a stun; when off, hits deal damage directly. */
    private boolean staggerable = true;

    public void setStaggerable(boolean staggerable) {
        this.staggerable = staggerable;
    }

    public boolean isStaggerable() {
        return staggerable;
    }

    /** Ticks until another attack is allowed. */
    private int attackCooldown;

    public int getAttackCooldown() {
        return attackCooldown;
    }

    public void startAttackCooldown() {
        // 20 ticks, counted down by one per method_5773 call, only where field_9236 is false.
        this.attackCooldown = 20;
    }
    /**
     * Both countdowns are decremented in method_5773; roarTicks reaching zero also ends the
     * invulnerability that roar turned on.
     */
    private int stunTicks;
    private int roarTicks;

    /** Width of each hitbox slice. */
    public static final float HITBOX_WIDTH = 2.0f;

    /** Invisible hitbox slices {@code {height, offsetY}} stacked from the feet. */
    public static final float[][] HITBOX_SLICES = {
            {1.4f, 0.0f},
            {1.4f, 1.3f},
            {1.4f, 2.6f},
            {1.3f, 3.8f},
    };

    public StalkerBossEntity(class_1299<? extends StalkerBossEntity> type, class_1937 level) {
        super(type, level);
        method_5971();
        field_6194 = 0;
        method_49477(1.0f);
    }

    /**
     * Moves the hitbox slices to the body — a no-op here, overridden by subclasses
     * that carry parts. Called from {@link #method_5773()} right after the base tick.
     */
    protected void positionParts() {}

    /** The body plus any invisible hitbox slices, for melee-hit queries. */
    public List<class_238> hitboxes() {
        return List.of(method_5829());
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 240.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23721, 6.0)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, false));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Both tracked values are registered here with defaults of pose 0 and scale 1, before
        // action() or renderScale() can read them.
        field_6011.method_12784(ACTION, (byte) 0);
        field_6011.method_12784(SCALE, 1.0f);
    }

    @Override public byte action() { return field_6011.method_12789(ACTION); }
    @Override public float renderScale() { return field_6011.method_12789(SCALE); }
    /**
     * method_18382 runs after the write so the size from method_18377 is recomputed with the new
     * scale.
     */
    public void setRenderScale(float s) { field_6011.method_12778(SCALE, s); method_18382(); }

    @Override public int clearance() { return 5; }
    /**
     * floorMod keeps the result in 0 to 3 even for a negative id, and a given entity always gets
     * the same pose.
     */
    @Override public int stunVariant() { return Math.floorMod(method_5628(), 4); }
    @Override public float wakeSeconds(float partialTick) { return 0; }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        // Example: scale 2 and bossWidth 0.5 give a width of min(0.6, 0.85) = 0.6; because scale
        // is at least 1, the height is min(1.95 × scale, 1.95) and so always exactly 1.95.
        float scale = Math.max(1.0f, renderScale());
        // Scales with renderScale and the configured bossWidth, capped so it can still path through gaps.
        float width  = Math.min(0.6f * scale * (float) HSConfig.SERVER.bossWidth.get().doubleValue(),
                                MAX_PATHABLE_WIDTH);
        float height = Math.min(1.95f * scale,
                                MAX_PATHABLE_HEIGHT);
        return class_4048.method_18384(width, height);
    }

    public boolean isStunned() { return stunTicks > 0; }
    public boolean isRoaring() { return roarTicks > 0; }

    /**
     * Sets the countdown, switches the pose to 2, halts the current path and plays a sound; unlike
     * roar it leaves invulnerability unchanged.
     */
    private void stun(int ticks) {
        this.stunTicks = ticks;
        setAction((byte) 2);
        method_5942().method_6340();
        method_5783(class_3417.field_15048, 0.9f, 0.5f);
    }

    /** Roars: stunned and invulnerable for the given ticks. */
    public void roar(int ticks) {
        // Both countdowns get the same value, so movement stays frozen for exactly the roar, and
        // hits are refused by the method_5655 check in method_5643 until roarTicks reaches 0.
        if (method_37908().field_9236) return;
        this.roarTicks = ticks;
        this.stunTicks = ticks;
        this.method_5684(true);
        setAction((byte) 1);
        method_5783(class_3417.field_14983, 1.2f, 0.28f);
    }

    private void setAction(byte action) {
        // ACTION is written only where field_9236 is false, so the pose has a single writer.
        if (!method_37908().field_9236) field_6011.method_12778(ACTION, action);
    }

    @Override
    public void method_5773() {
        // positionParts runs after the base tick so the slices follow the position just computed.
        super.method_5773();
        positionParts();
        // When method_8587 reports the current box as not clear, it tries lifts of 1 to 12 blocks
        // and moves up by the first one that is clear. Example: if only the third lift is clear,
        // lifts 1 and 2 fail and it rises 3 blocks. If none of the 12 is clear, it stays where it
        // is.
        if (!method_37908().field_9236 && !method_37908().method_8587(this, method_5829())) {
            for (int lift = 1; lift <= 12; lift++) {
                if (method_37908().method_8587(this, method_5829().method_989(0, lift, 0))) {
                    method_5814(method_23317(), method_23318() + lift, method_23321());
                    break;
                }
            }
        }
        if (!method_37908().field_9236 && attackCooldown > 0) attackCooldown--;
        // Because of the pre-decrement, invulnerability ends only on the tick roarTicks goes from
        // 1 to 0.
        if (!method_37908().field_9236 && roarTicks > 0 && --roarTicks == 0) {
            method_5684(false);
        }
        // Each stunned tick stops the path and zeroes horizontal velocity while keeping the
        // vertical part, so it can still fall. It also zeroes the two movement inputs. The pose
        // returns to 0 on the tick the countdown reaches 0.
        if (!method_37908().field_9236 && stunTicks > 0) {
            stunTicks--;
            method_5942().method_6340();
            method_18800(0, method_18798().field_1351, 0);
            method_5930(0.0f);
            method_5938(0.0f);
            if (stunTicks == 0) setAction((byte) 0);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Where field_9236 is set, the hit is refused outright and nothing below runs.
        if (method_37908().field_9236) return false;
        // Damage of this tag skips the stagger rules.
        if (source.method_48789(class_8103.field_42242)) {
            return super.method_5643(source, amount);
        }
        // Nothing else lands while it is invulnerable.
        if (method_5655()) return false;
        // Pure-damage mode: no stagger, every hit lands.
        if (!staggerable) {
            method_5783(class_3417.field_14983, 1.0f, 0.35f);
            return super.method_5643(source, amount);
        }
        // The amount is added before the stun check, so hits taken during a stun also count toward
        // the next one.
        this.damageToward += amount;
        // While stunned, hits deal damage; otherwise they only build toward a stun.
        if (isStunned()) {
            method_5783(class_3417.field_14983, 1.0f, 0.35f);
            return super.method_5643(source, amount);
        }
        method_5783(class_3417.field_14983, 0.6f, 0.5f);
        // Example: with a threshold of 30 and hits of 12, 12 and 8, totals of 12 and 24 do
        // nothing. A total of 32 triggers a stun of bossStunSeconds × 20 ticks and resets the
        // total to 0, dropping the surplus 2. The triggering hit still returns false and deals no
        // damage.
        if (this.damageToward >= (float) HSConfig.SERVER.bossStaggerDamage.get().doubleValue()) {
            this.damageToward = 0;
            stun(HSConfig.SERVER.bossStunSeconds.get() * 20);
        }
        return false;
    }

    /** Immune to these damage types. */
    @Override
    public boolean method_5679(class_1282 source) {
        // StalkerBossPart runs this same check on its own tags before forwarding a hit to the
        // body.
        return source.method_48789(class_8103.field_42246)
                || source.method_48789(class_8103.field_42250)
                || source.method_48789(class_8103.field_42251)
                || super.method_5679(source);
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    protected class_3414 method_5994() {
        return null;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    @Override
    protected class_3414 method_6002() {
        return null;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only renderScale is saved. The pose, stagger total, stun, roar, cooldown and staggerable
        // flag are not, so after a reload it starts unstunned, with a zero total and staggering
        // on.
        tag.method_10548("renderScale", renderScale());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // With no renderScale key the default 1.0 stays; going through setRenderScale also
        // recomputes the size.
        if (tag.method_10545("renderScale")) setRenderScale(tag.method_10583("renderScale"));
    }
}
