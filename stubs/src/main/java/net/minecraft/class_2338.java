package net.minecraft;

/** Stand-in for BlockPos (yarn: BlockPos). Packed longs: x in 26 high bits, z in the next 26, y in the low 12. */
public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }
    public static int method_10061(long packed) { return (int) (packed >> 38); }
    public static int method_10071(long packed) { return (int) (packed << 52 >> 52); }
    public static int method_10083(long packed) { return (int) (packed << 26 >> 38); }
    public static class_2338 method_10092(long packed) {
        return new class_2338(method_10061(packed), method_10071(packed), method_10083(packed));
    }
    public long method_10063() { return method_10064(x, y, z); }

    public class_2338 method_10062() { return this; }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10078() { return method_10069(1, 0, 0); }
    public class_2338 method_10093(class_2350 dir) { return method_10079(dir, 1); }
    public class_2338 method_10079(class_2350 dir, int n) {
        return method_10069(dir.method_10148() * n, dir.method_10164() * n, dir.method_10165() * n);
    }
    public class_2338.class_2339 method_25503() { return new class_2339().method_10103(x, y, z); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }
    /** The stand-in's only Position is Vec3. */
    public static class_2338 method_49638(class_2374 pos) {
        // Any Position that is not a Vec3 throws ClassCastException here, whereas the game reads
        // the coordinates of any Position.
        class_243 v = (class_243) pos;
        return method_49637(v.field_1352, v.field_1351, v.field_1350);
    }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        @Override
        public class_2338 method_10062() { return new class_2338(x, y, z); }

        public class_2338.class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
        public class_2338.class_2339 method_10101(class_2382 pos) {
            return method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260());
        }
        public class_2338.class_2339 method_10100(int dx, int dy, int dz) { return method_10103(x + dx, y + dy, z + dz); }
        public class_2338.class_2339 method_10098(class_2350 dir) {
            return method_10100(dir.method_10148(), dir.method_10164(), dir.method_10165());
        }
        public class_2338.class_2339 method_25505(class_2382 pos, class_2350 dir) {
            return method_10103(pos.method_10263() + dir.method_10148(), pos.method_10264() + dir.method_10164(),
                    pos.method_10260() + dir.method_10165());
        }
    }
}
