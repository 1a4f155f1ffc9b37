package net.minecraft;

/** Stand-in for WalkNodeEvaluator (yarn: LandPathNodeMaker): the walking rules for node types. */
public class class_14 extends class_8 {
    public class_14() {}

    /** The cell's own type; an open cell over something solid is WALKABLE. */
    public class_7 method_17(class_1922 level, int x, int y, int z) {
        class_7 type = raw(level, x, y, z);
        if (type != class_7.OPEN || y <= level.method_31607()) return type;
        class_7 below = raw(level, x, y - 1, z);
        return below == class_7.OPEN || below == class_7.field_18 ? class_7.OPEN : class_7.WALKABLE;
    }

    /**
     * The type for the mob standing with its feet at x, y, z: every cell its box covers is asked through
     * method_17; an impassable one makes the whole position impassable, else the costliest cell counts.
     */
    public class_7 method_25(class_1922 level, int x, int y, int z, class_1308 mob) {
        int width = class_3532.method_15375(mob.method_17681() + 1.0f);
        int height = class_3532.method_15375(mob.method_17682() + 1.0f);
        class_7 feet = null, costliest = null;
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                for (int dz = 0; dz < width; dz++) {
                    class_7 type = doors(method_17(level, x + dx, y + dy, z + dz));
                    if (mob.pathfindingMalus(type) < 0) return type;
                    if (feet == null) feet = type;
                    if (costliest == null || mob.pathfindingMalus(type) > mob.pathfindingMalus(costliest)) costliest = type;
                }
            }
        }
        return mob.pathfindingMalus(costliest) > mob.pathfindingMalus(feet) ? costliest : feet;
    }

    private class_7 doors(class_7 type) {
        if (type == class_7.DOOR_CLOSED && canOpenDoors) return class_7.WALKABLE;
        if (type == class_7.DOOR_OPEN) return canPassDoors ? class_7.WALKABLE : class_7.field_22;
        return type;
    }

    /** The block alone: air and blocks without collision are OPEN, fluids WATER, doors by their state. */
    private static class_7 raw(class_1922 level, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        class_2680 state = level.method_8320(pos);
        if (state.method_26215()) return class_7.OPEN;
        boolean passable = state.method_26220(level, pos).method_1110();
        if (state.method_26204() instanceof class_2323) return passable ? class_7.DOOR_OPEN : class_7.DOOR_CLOSED;
        if (!state.method_26227().method_15769()) return class_7.field_18;
        return passable ? class_7.OPEN : class_7.field_22;
    }
}
