package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Shapes (yarn: VoxelShapes). */
public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new double[]{0, 0, 0, 1, 1, 1}));

    private class_259() {}

    public static class_265 method_1073() { return EMPTY; }

    public static class_265 method_1077() { return FULL; }

    /** Stand-in glue: one box given in pixels (0..16), like vanilla's Block.box. */
    public static class_265 box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(List.of(new double[]{x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16}));
    }

    /** Stand-in glue: the shapes together. */
    public static class_265 union(class_265... shapes) {
        List<double[]> boxes = new ArrayList<>();
        for (class_265 s : shapes) boxes.addAll(s.boxes);
        return new class_265(boxes);
    }
}
