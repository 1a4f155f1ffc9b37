package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for VoxelShape (yarn: VoxelShape): a list of boxes in block-local coordinates (0..1). */
public class class_265 {
    final List<double[]> boxes;

    class_265(List<double[]> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() { return boxes.isEmpty(); }

    /** Stand-in glue: whether the shape is exactly the unit cube. */
    public boolean isFullCube() {
        if (boxes.size() != 1) return false;
        double[] b = boxes.get(0);
        return b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 1 && b[4] >= 1 && b[5] >= 1;
    }

    /** Stand-in glue: the boxes moved to the block at pos, for entity collision. */
    public List<class_238> boxesAt(class_2338 pos) {
        List<class_238> out = new ArrayList<>();
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        for (double[] b : boxes) out.add(new class_238(x + b[0], y + b[1], z + b[2], x + b[3], y + b[4], z + b[5]));
        return out;
    }
}
