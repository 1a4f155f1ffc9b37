/*
 * Entity renderer whose visibility check rejects every entity, so the entities it is registered
 * for are drawn as nothing.
 */
package com.fennevia.client;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Renders nothing at all: the entity is never considered visible.
 */
public class InvisibleRenderer extends class_897<class_1297> {
    public InvisibleRenderer(class_5617.class_5618 context) { super(context); }

    /**
     * Returns false whatever the frustum or position, so every entity given to this renderer is
     * skipped as not visible.
     */
    @Override public boolean method_3933(class_1297 entity, class_4604 frustum, double x, double y, double z) { return false; }
    /**
     * A texture must still be named; this one reuses the stalker model texture.
     */
    @Override public class_2960 method_3931(class_1297 entity) { return com.fennevia.FenneVia.id("textures/entity/stalker_model.png"); }
}
