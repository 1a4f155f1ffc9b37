/*
 * Gives the boss a multipart body with one StalkerBossPart for each HITBOX_SLICES row, built in
 * the constructor and exposed through getParts and hitboxes; positionParts stacks every part at
 * the body's x and z, lifted by its offset times the render scale.
 */
package com.fennevia.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.PartEntity;

public class StalkerBossForge extends StalkerBossEntity {

    private final StalkerBossPart[] parts = new StalkerBossPart[HITBOX_SLICES.length];

    public StalkerBossForge(EntityType<? extends StalkerBossEntity> type, Level level) {
        super(type, level);
        for (int i = 0; i < HITBOX_SLICES.length; i++) {
            parts[i] = new StalkerBossPart(this, 2.0F, HITBOX_SLICES[i][0], HITBOX_SLICES[i][1]);
        }
    }

    /**
     * The client gives the body the server's id from the spawn packet; the parts follow it, one
     * after another, as they were numbered on the server right after the body.
     */
    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        // With body id 40 and three parts, the parts get ids 41, 42 and 43.
        for (int i = 0; i < parts.length; i++) parts[i].m_20234_(id + i + 1);
    }

    @Override public boolean isMultipartEntity() { return true; }
    @Override public PartEntity<?>[] getParts() { return parts; }

    @Override
    public List<AABB> hitboxes() {
        // Boxes keep the parts' order, so entry i matches HITBOX_SLICES row i.
        List<AABB> boxes = new ArrayList<>(parts.length);
        for (StalkerBossPart part : parts) boxes.add(part.m_20191_());
        return boxes;
    }

    @Override
    protected void positionParts() {
        // The scale never drops below 1: a scale of 0.5 becomes 1, so parts never sit closer than
        // their base offsets.
        float scale = Math.max(1.0F, renderScale());
        for (StalkerBossPart part : parts) {
            // An offset of 1.5 at scale 2 gives a lift of 3.
            float lift = part.offset() * scale;
            part.m_6034_(m_20185_(), m_20186_() + lift, m_20189_());
            part.m_146867_();
        }
    }
}
