package net.minecraft;

/** Stand-in for EntityDimensions (yarn: EntityDimensions): hitbox width and height. */
public class class_4048 {
    /** Stand-in glue: hitbox width. */
    public final float width;
    public final float field_18068;

    private class_4048(float width, float height) {
        this.width = width;
        this.field_18068 = height;
    }

    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height);
    }

    /**
     * Always scales here; vanilla returns fixed dimensions unchanged.
     */
    public class_4048 method_19539(float widthFactor, float heightFactor) {
        return new class_4048(width * widthFactor, field_18068 * heightFactor);
    }

    public class_238 method_30231(double x, double y, double z) {
        double half = width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + field_18068, z + half);
    }
}
