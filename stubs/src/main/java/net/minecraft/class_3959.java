package net.minecraft;

/** Stand-in for ClipContext (yarn: RaycastContext): the ray a raycast follows (only block colliders, no fluids, are used). */
public class class_3959 {
    private final class_243 start;
    private final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 block, class_3959.class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** Stand-in glue: where the ray starts. */
    public class_243 start() { return start; }

    /** Stand-in glue: where the ray ends. */
    public class_243 end() { return end; }

    public enum class_242 {
        field_1348;
    }

    public enum class_3960 {
        field_17558;
    }
}
