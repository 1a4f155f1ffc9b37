package net.minecraft;

/** Stand-in for BlockGetter (yarn: BlockView). */
public interface class_1922 extends class_5539 {
    class_2680 method_8320(class_2338 pos);

    /** May be null. */
    class_2586 method_8321(class_2338 pos);

    /**
     * Walks the blocks along the ray, the start block first, and returns where it first enters a block's collision
     * shape; a MISS at the end point when it meets none.
     */
    default class_3965 method_17742(class_3959 context) {
        class_243 from = context.start();
        class_243 to = context.end();
        double[] start = {from.field_1352, from.field_1351, from.field_1350};
        double[] delta = {to.field_1352 - start[0], to.field_1351 - start[1], to.field_1350 - start[2]};
        int[] cell = new int[3];
        int[] last = {(int) Math.floor(to.field_1352), (int) Math.floor(to.field_1351), (int) Math.floor(to.field_1350)};
        int[] step = new int[3];
        double[] next = new double[3];
        double[] stride = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(start[a]);
            step[a] = (int) Math.signum(delta[a]);
            stride[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(delta[a]);
            next[a] = step[a] > 0 ? (cell[a] + 1 - start[a]) * stride[a]
                    : step[a] < 0 ? (start[a] - cell[a]) * stride[a] : Double.POSITIVE_INFINITY;
        }
        class_2350 along = facing(delta[0], delta[1], delta[2]);
        while (true) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            // The context gives only its two end points here: every block is tested by its
            // collision shape and fluids are never hit. The game's clip instead uses the block
            // shape the context's block mode picks, and can stop at a fluid as its fluid mode
            // allows.
            class_265 shape = method_8320(pos).method_26220(this, pos);
            double best = Double.POSITIVE_INFINITY;
            class_2350 side = null;
            for (double[] box : shape.boxes) {
                double enter = 0, exit = 1;
                int enterAxis = -1;
                for (int a = 0; a < 3 && enter <= exit; a++) {
                    double lo = cell[a] + box[a], hi = cell[a] + box[a + 3];
                    if (delta[a] == 0) {
                        if (start[a] < lo || start[a] > hi) exit = -1;
                        continue;
                    }
                    double t1 = (lo - start[a]) / delta[a], t2 = (hi - start[a]) / delta[a];
                    if (Math.min(t1, t2) > enter) {
                        enter = Math.min(t1, t2);
                        enterAxis = a;
                    }
                    exit = Math.min(exit, Math.max(t1, t2));
                }
                if (enter <= exit && enter < best) {
                    best = enter;
                    side = enterAxis < 0 ? along.method_10153()
                            : facing(enterAxis == 0 ? -step[0] : 0, enterAxis == 1 ? -step[1] : 0, enterAxis == 2 ? -step[2] : 0);
                }
            }
            if (side != null) {
                return new class_3965(new class_243(start[0] + delta[0] * best, start[1] + delta[1] * best, start[2] + delta[2] * best), side, pos);
            }
            if (cell[0] == last[0] && cell[1] == last[1] && cell[2] == last[2]) break;
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[a] > 1) break;
            cell[a] += step[a];
            next[a] += stride[a];
        }
        return class_3965.missed(to, along, class_2338.method_49637(to.field_1352, to.field_1351, to.field_1350));
    }

    /** The direction closest to the vector (the first one for a zero vector). */
    private static class_2350 facing(double x, double y, double z) {
        class_2350 best = null;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (class_2350 d : class_2350.values()) {
            double dot = d.method_10148() * x + d.method_10164() * y + d.method_10165() * z;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
