package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for PistonStructureResolver (yarn: PistonHandler): the straight line of blocks a piston would move. */
public class class_2674 {
    private static final int MAX_PUSH = 12;

    private final class_1937 level;
    private final class_2338 piston;
    private final class_2350 motion;
    private final class_2338 start;
    private final boolean extending;
    private final List<class_2338> moved = new ArrayList<>();
    private final List<class_2338> broken = new ArrayList<>();

    /** Extending pushes from the block in front; retracting pulls the block two ahead back towards the piston. */
    public class_2674(class_1937 level, class_2338 piston, class_2350 facing, boolean extending) {
        this.level = level;
        this.piston = piston;
        this.extending = extending;
        this.motion = extending ? facing : facing.method_10153();
        this.start = extending ? piston.method_10093(facing) : piston.method_10079(facing, 2);
    }

    public List<class_2338> method_11536() { return broken; }

    public List<class_2338> method_11541() { return moved; }

    /** Walks from the start along the motion until air or a fragile block; false when something cannot move or more than 12 would. */
    public boolean method_11537() {
        moved.clear();
        broken.clear();
        class_2680 first = level.method_8320(start);
        boolean firstFragile = first.method_26204().pushReaction() == class_3619.DESTROY;
        if (!first.method_26215() && (firstFragile || !movable(first, start))) {
            if (extending && firstFragile) {
                broken.add(start);
                return true;
            }
            return false;
        }
        for (class_2338 p = start; ; p = p.method_10093(motion)) {
            class_2680 state = level.method_8320(p);
            if (state.method_26215()) return true;
            boolean fragile = state.method_26204().pushReaction() == class_3619.DESTROY;
            if (p.equals(piston) || !fragile && !movable(state, p)) return false;
            if (fragile) {
                broken.add(p);
                return true;
            }
            if (moved.size() >= MAX_PUSH) return false;
            moved.add(p);
        }
    }

    /** Not unbreakable, not BLOCK, not an extended piston, and its destination inside the level's height. */
    private boolean movable(class_2680 state, class_2338 pos) {
        int y = pos.method_10264() + motion.method_10164();
        if (y < level.method_31607() || y >= level.method_31600()) return false;
        if (state.method_26214(level, pos) < 0 || state.method_26204().pushReaction() == class_3619.field_15972) return false;
        return !(state.method_26204() instanceof class_2665) || !state.method_11654(class_2665.EXTENDED);
    }
}
