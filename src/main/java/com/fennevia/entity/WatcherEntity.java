/*
 * Defines a harmless tall mob whose height is a synced scale factor, saved under the "heightScale"
 * tag and read back on load; that scale feeds its dimensions, its eye height and the value from
 * method_6017. Each server tick, method_6007 finds the nearest player within the configured
 * watcher radius. It vanishes with particles and two sounds once that player is within the vanish
 * distance, holds still while TheClearing.inView reports it in the player's view, and otherwise
 * slides straight toward the player by at most the creep speed. Many overridden hooks return false
 * or null, or have empty bodies.
 */
package com.fennevia.entity;

import com.fennevia.HSConfig;
import com.fennevia.clearing.TheClearing;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1361;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Watcher: a tall, harmless presence. It never attacks or takes damage; it
 * creeps toward the nearest player while outside their view and vanishes when
 * they come close.
 */
public class WatcherEntity extends class_1588 {
    /**
     * Tracked float slot for the height scale, registered against this class; method_5693 seeds it
     * with MIN_SCALE, so a new Watcher starts at the shortest height.
     */
    private static final class_2940<Float> HEIGHT_SCALE =
            class_2945.method_12791(WatcherEntity.class, class_2943.field_13320);

    /**
     * Bounds used by randomiseHeight and clampScale; setHeightScale writes whatever it is given,
     * so a loaded tag can hold a value outside this range.
     */
    public static final float MIN_SCALE = 1.0F;
    public static final float MAX_SCALE = 1.55F;

    public WatcherEntity(class_1299<? extends WatcherEntity> type, class_1937 level) {
        super(type, level);
        this.method_5971();
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23721, 0.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(HEIGHT_SCALE, MIN_SCALE);
    }

    @Override
    protected void method_5959() {
        // Only one goal is registered, at priority 0, built with the player class and 64.0 and
        // 1.0; movement toward players happens in method_6007, not through goals.
        this.field_6201.method_6277(0, new class_1361(this, class_1657.class, 64.0F, 1.0F));
    }

    public float heightScale() {
        return this.field_6011.method_12789(HEIGHT_SCALE);
    }

    public void setHeightScale(float scale) {
        this.field_6011.method_12778(HEIGHT_SCALE, scale);
        // Runs after the tracked value is written, so anything it reads through heightScale sees
        // the new scale.
        this.method_18382();
    }

    public void randomiseHeight() {
        // Example: a draw of 0.5 gives 1.0 + 0.5 * 0.55 = 1.275.
        this.setHeightScale(MIN_SCALE + this.field_5974.method_43057() * (MAX_SCALE - MIN_SCALE));
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        // Keeps the base width factor at 1.0 and multiplies the height by the current scale.
        return super.method_18377(pose).method_19539(1.0F, this.heightScale());
    }

    @Override
    protected float method_18394(class_4050 pose, class_4048 dims) {
        // Example: a field_18068 of 3.0 gives an eye height of 2.61.
        return dims.field_18068 * 0.87F;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10548("heightScale", this.heightScale());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A tag without the key keeps the MIN_SCALE default.
        if (tag.method_10545("heightScale")) {
            this.setHeightScale(tag.method_10583("heightScale"));
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Everything below runs only when field_9236 is false.
        if (this.method_37908().field_9236) return;

        // The configured radius is truncated to an int before the nearest-player search.
        class_1657 player = this.method_37908().method_18460(this,
                HSConfig.SERVER.clearingWatcherRadius.get().intValue());
        if (player == null) return;

        // Checked before the view test, so a close player makes it vanish even while looking at
        // it.
        if (this.method_5739(player) <= HSConfig.SERVER.clearingVanishDistance.get()) {
            this.vanish();
            return;
        }

        // Frozen while the player is looking its way.
        if (TheClearing.inView(player.method_36454(),
                this.method_23317() - player.method_23317(),
                this.method_23321() - player.method_23321())) {
            return;
        }

        double speed = HSConfig.SERVER.clearingCreepSpeed.get();
        double dx = player.method_23317() - this.method_23317();
        double dz = player.method_23321() - this.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Guards the divisions below; at near-zero horizontal distance there is no usable
        // direction.
        if (horizontal < 1.0E-4) return;

        // Capped at the remaining distance so it never overshoots: with a speed of 0.05 and 0.03
        // left, it moves 0.03 and lands on the player's x/z.
        double step = Math.min(speed, horizontal);
        // Only x and z change; the height stays as it is.
        this.method_5814(this.method_23317() + dx / horizontal * step,
                this.method_23318(),
                this.method_23321() + dz / horizontal * step);
    }

    /** Quiet removal: a wisp of particles and two soft sounds, then gone. */
    private void vanish() {
        // Outside a class_3218 level nothing happens and the entity is not removed.
        if (!(this.method_37908() instanceof class_3218 server)) return;
        // Spreads 24 particles across the body: x and z offsets fall in [-0.5, 0.5) times
        // method_17681, and y rises by [0, 1) times method_17682.
        for (int i = 0; i < 24; i++) {
            server.method_14199(class_2398.field_11237,
                    this.method_23317() + (this.field_5974.method_43058() - 0.5) * this.method_17681(),
                    this.method_23318() + this.field_5974.method_43058() * this.method_17682(),
                    this.method_23321() + (this.field_5974.method_43058() - 0.5) * this.method_17681(),
                    1, 0.0, 0.02, 0.0, 0.01);
        }
        server.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_15222, class_3419.field_15251, 0.7F, 0.6F);
        server.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_14879, class_3419.field_15251, 0.45F, 0.35F);
        // Removal comes last because the particles and sounds read the current position and size.
        this.method_31472();
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14696;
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
    public int method_5970() {
        return 600;
    }

    @Override
    public float method_6017() {
        // Falls linearly with height: 0.45 at MIN_SCALE and 0.45 - 0.55 * 0.12 = 0.384 at
        // MAX_SCALE.
        return 0.45F - (this.heightScale() - MIN_SCALE) * 0.12F;
    }

    @Override
    protected float method_6107() {
        return 0.4F;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // no footsteps
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    protected void method_6070() {
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public boolean method_6049(class_1293 effect) {
        return false;
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public void method_6005(double strength, double x, double z) {
    }

    @Override
    public boolean method_5722(class_1297 entity) {
        // Any other Watcher counts as a match, in addition to whatever the superclass allows.
        return entity instanceof WatcherEntity || super.method_5722(entity);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        return false;
    }

    /** The Watcher never holds a target. */
    @Override
    public class_1309 method_5968() {
        return null;
    }

    @Override
    public boolean method_5973(class_1299<?> type) {
        return false;
    }

    @Override
    protected boolean method_23734() {
        return false;
    }

    /**
     * Example: 2.0 becomes 1.55 and 0.5 becomes 1.0.
     */
    public static float clampScale(float scale) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }
}
