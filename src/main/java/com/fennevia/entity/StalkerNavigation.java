/*
 * Ground navigation whose path finder, each time method_6336 builds one, uses a
 * StalkerNodeEvaluator so paths avoid protected room blocks.
 */
package com.fennevia.entity;

import com.fennevia.HSConfig;

import net.minecraft.class_13;
import net.minecraft.class_1308;
import net.minecraft.class_1409;
import net.minecraft.class_1937;

/**
 * Ground navigation that paths with {@link StalkerNodeEvaluator}.
 */
public final class StalkerNavigation extends class_1409 {
    public StalkerNavigation(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    @Override
    protected class_13 method_6336(int reachRange) {
        this.field_6678 = new StalkerNodeEvaluator(this.field_6677);
        this.field_6678.method_15(true);
        // canOpenDoors is read each time method_6336 runs, not on each path request.
        this.field_6678.method_20(HSConfig.SERVER.canOpenDoors.get());
        return new class_13(this.field_6678, reachRange);
    }
}
