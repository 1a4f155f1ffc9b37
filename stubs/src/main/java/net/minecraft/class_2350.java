package net.minecraft;

import java.util.*;

/** Stand-in for Direction (yarn: Direction). */
public enum class_2350 {
    field_11033("down", 0, -1, 0, -1),
    field_11036("up", 0, 1, 0, -1),
    field_11043("north", 0, 0, -1, 2),
    field_11035("south", 0, 0, 1, 0),
    field_11039("west", -1, 0, 0, 1),
    field_11034("east", 1, 0, 0, 3);

    private final String name;
    private final int dx, dy, dz, horizontal;

    class_2350(String name, int dx, int dy, int dz, int horizontal) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontal = horizontal;
    }

    /** Horizontal directions by index: S=0, W=1, N=2, E=3. */
    public static class_2350 method_10139(int index) {
        // A negative index wraps with floorMod, so -1 gives east, whereas the game takes the
        // absolute remainder and gives west.
        return switch (Math.floorMod(index, 4)) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }
    public int method_10161() { return horizontal; }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** Clockwise seen from above: N, E, S, W. */
    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + name);
        return method_10139(horizontal + 1);
    }

    public class_2350 method_10160() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get CCW facing of " + name);
        return method_10139(horizontal + 3);
    }

    @Override
    public String toString() { return name; }

    public enum class_2351 {
        field_11048("x"), field_11052("y"), field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        @Override
        public String toString() { return name; }
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039);

        private final List<class_2350> directions;

        class_2353(class_2350... directions) { this.directions = List.of(directions); }

        public class_2350 method_10183(class_5819 random) { return directions.get(random.method_43048(directions.size())); }

        public List<class_2350> method_43342(class_5819 random) {
            List<class_2350> out = new ArrayList<>(directions);
            for (int i = out.size() - 1; i > 0; i--) Collections.swap(out, i, random.method_43048(i + 1));
            return out;
        }

        public Iterator<class_2350> iterator() { return directions.iterator(); }
    }
}
