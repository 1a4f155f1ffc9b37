/*
 * Path-node evaluator that reports any position RoomManager marks as protected with the field_22
 * node type. All other positions defer to the inherited rules, so paths built with it treat
 * protected rooms as impassable.
 */
package com.fennevia.entity;

import com.fennevia.room.RoomManager;

import javax.annotation.Nullable;

import net.minecraft.class_1308;
import net.minecraft.class_14;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_7;

/** Treats every protected room block as blocked. */
public final class StalkerNodeEvaluator extends class_14 {
    @Nullable
    private final RoomManager rooms;

    public StalkerNodeEvaluator(class_1937 level) {
        // Only a class_3218 level has rooms; with any other level, rooms stays null and both
        // overrides act exactly like the superclass.
        this.rooms = level instanceof class_3218 server ? RoomManager.get(server) : null;
    }

    @Override
    public class_7 method_17(class_1922 level, int x, int y, int z) {
        // Both overrides make the same check, since each returns a node type for a single
        // position.
        if (rooms != null && rooms.isProtected(x, y, z)) return class_7.field_22;
        return super.method_17(level, x, y, z);
    }

    @Override
    public class_7 method_25(class_1922 level, int x, int y, int z, class_1308 mob) {
        if (rooms != null && rooms.isProtected(x, y, z)) return class_7.field_22;
        return super.method_25(level, x, y, z, mob);
    }
}
