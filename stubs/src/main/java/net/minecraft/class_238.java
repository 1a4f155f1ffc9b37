package net.minecraft;

/** Stand-in for AABB (yarn: Box). */
public class class_238 {
    /** Stand-in glue: the other bounds (maxY is {@code field_1325}). */
    public final double minX, minY, minZ, maxX, maxZ;
    public final double field_1325;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        field_1325 = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public class_238 method_989(double dx, double dy, double dz) {
        return new class_238(minX + dx, minY + dy, minZ + dz, maxX + dx, field_1325 + dy, maxZ + dz);
    }
    public class_238 method_1014(double d) {
        return new class_238(minX - d, minY - d, minZ - d, maxX + d, field_1325 + d, maxZ + d);
    }
    public double method_17939() { return maxX - minX; }
    public double method_17940() { return field_1325 - minY; }

    /** Stand-in glue: whether the two boxes overlap (touching faces do not count). */
    public boolean intersects(class_238 o) {
        return minX < o.maxX && maxX > o.minX && minY < o.field_1325 && field_1325 > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    @Override
    public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + field_1325 + ", " + maxZ + "]"; }
}
