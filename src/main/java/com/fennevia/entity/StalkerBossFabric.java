/*
 * A boss that spawns one StalkerBossPart per HITBOX_SLICES entry into the level the first time
 * positionParts runs on its side, then moves every slice each tick to sit over its feet at the
 * slice offset times the render scale. hitboxes() returns the slice boxes once they exist, and
 * removal discards all slices before the body itself is removed.
 */
package com.fennevia.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_238;

/**
 * Boss variant that carries its hitbox as separate {@link StalkerBossPart} slices
 * stacked on the body.
 */
public class StalkerBossFabric extends StalkerBossEntity {

    /** Hitbox slices, spawned on the first server tick. */
    private final List<StalkerBossPart> parts = new ArrayList<>();

    public StalkerBossFabric(class_1299<? extends StalkerBossEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public List<class_238> hitboxes() {
        // Before the slices are spawned, melee queries fall back to the body's own box.
        if (parts.isEmpty()) return super.hitboxes();
        List<class_238> boxes = new ArrayList<>(parts.size());
        for (StalkerBossPart p : parts) boxes.add(p.method_5829());
        return boxes;
    }

    @Override
    protected void positionParts() {
        // Slices are spawned and moved only where field_9236 is false.
        if (method_37908().field_9236) return;
        if (parts.isEmpty()) spawnParts();
        float scale = Math.max(1.0f, renderScale());
        for (StalkerBossPart part : parts) {
            // Example: offset 2.6 at renderScale 1.5 puts the slice 3.9 above the feet; scales
            // under 1 use 1, and the slice's width and height never scale.
            float offset = part.offset() * scale;
            part.method_5814(method_23317(), method_23318() + offset, method_23321());
            part.method_22862();
        }
    }

    private void spawnParts() {
        for (float[] slice : HITBOX_SLICES) {
            StalkerBossPart part = new StalkerBossPart(this, HITBOX_WIDTH, slice[0], slice[1]);
            part.method_5814(method_23317(), method_23318() + slice[1], method_23321());
            method_37908().method_8649(part);
            parts.add(part);
        }
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        for (StalkerBossPart part : parts) part.method_31472();
        parts.clear();
        super.method_5650(reason);
    }
}
