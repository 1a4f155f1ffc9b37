package net.minecraft;

import java.util.List;

/** Stand-in for BlockStateProperties (yarn: Properties): properties shared by several blocks. */
public class class_2741 {
    public static final class_2746 field_12548 = new class_2746("lit");
    /** Stand-in glue: vanilla's HORIZONTAL_FACING, OPEN and HALF (top/bottom). */
    public static final class_2753 HORIZONTAL_FACING = new class_2753("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2746 OPEN = new class_2746("open");
    public static final class_2754<class_2760> HALF = new class_2754<>("half", class_2760.class);

}
