/*
 * An entity with no saved or tracked data that stands in for one slice of the boss's body. The
 * boss creates it with a width, height and offset, adds it to the level and moves it each tick.
 * The slice forwards any hit it accepts to the boss's damage handling, and removes itself once it
 * has no parent or the parent's method_5805 is false.
 */
package com.fennevia.entity;

import com.fennevia.reg.HSEntities;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

/**
 * An invisible hitbox slice of the boss — see
 * {@link com.fennevia.entity.StalkerBossEntity#HITBOX_SLICES}. Several of these
 * are stacked from the feet up.
 *
 * <p>It is never pushed, never collides, and takes its damage by handing the hit
 * to the body.
 */
public class StalkerBossPart extends class_1297 {

    private StalkerBossEntity parent;
    /**
     * Default 2 by 1.4, used by the two-argument constructor, which also leaves parent null; the
     * four-argument constructor replaces it.
     */
    private class_4048 size = class_4048.method_18384(2.0f, 1.4f);
    private float offset;

    public StalkerBossPart(class_1299<? extends StalkerBossPart> type, class_1937 level) {
        super(type, level);
        field_5960 = true;
        method_5875(true);
    }

    /**
     * The size is set before method_18382 so the box is recomputed from the slice's own width and
     * height rather than the default.
     */
    public StalkerBossPart(StalkerBossEntity parent, float width, float height, float offset) {
        this(HSEntities.STALKER_BOSS_PART.get(), parent.method_37908());
        this.parent = parent;
        this.size = class_4048.method_18384(width, height);
        this.offset = offset;
        this.method_18382();
    }

    public float offset() { return offset; }
    public StalkerBossEntity getParent() { return parent; }

    @Override protected void method_5693() {}
    @Override protected void method_5749(class_2487 tag) {}
    @Override protected void method_5652(class_2487 tag) {}

    @Override
    public void method_5773() {
        // A part with no parent, such as one built by the two-argument constructor, removes itself
        // on its first tick where field_9236 is false.
        if (!method_37908().field_9236 && (parent == null || !parent.method_5805())) {
            method_31472();
        }
    }

    // Pickable so a melee swing lands on the slice.
    @Override public boolean method_5863() { return true; }
    @Override public boolean method_5810() { return false; }
    @Override public boolean method_30948() { return false; }
    @Override protected void method_5746() {}
    @Override public boolean method_5753() { return true; }
    @Override public boolean method_5862() { return false; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The slice's own method_5679 runs first. Then the boss's full rules apply (stagger total,
        // stun, invulnerability), so hitting a slice counts exactly like hitting the body.
        if (parent != null && !method_5679(source)) return parent.method_5643(source, amount);
        return false;
    }

    @Override public boolean method_5779(class_1297 other) { return this == other || parent == other; }
    @Override public class_4048 method_18377(class_4050 pose) { return size; }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    @Override
    public boolean method_31746() {
        return false;
    }
}
