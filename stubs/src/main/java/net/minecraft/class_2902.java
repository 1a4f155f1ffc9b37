package net.minecraft;

/** Stand-in for Heightmap (yarn: Heightmap). */
public class class_2902 {

    public enum class_2903 {
        field_13194("WORLD_SURFACE_WG"),
        field_13195("OCEAN_FLOOR_WG"),
        field_13197("MOTION_BLOCKING"),
        field_13200("OCEAN_FLOOR"),
        field_13203("MOTION_BLOCKING_NO_LEAVES");

        /** Stand-in glue: the name data files use for this heightmap. */
        public final String key;

        class_2903(String key) {
            this.key = key;
        }

        /** Stand-in glue: the heightmaps a block of this state counts for, one bit per type by ordinal. */
        public static int mask(class_2680 state) {
            return MASKS.computeIfAbsent(state, s -> {
                int mask = 0;
                for (class_2903 type : values()) if (type.counts(s)) mask |= 1 << type.ordinal();
                return mask;
            });
        }

        private static final java.util.Map<class_2680, Integer> MASKS = new java.util.concurrent.ConcurrentHashMap<>();

        private boolean counts(class_2680 state) {
            if (state.method_26215()) return false;
            if (this == field_13194) return true;
            boolean solid = !state.method_26220(class_2682.field_12294, class_2338.field_10980).method_1110();
            if (this == field_13195 || this == field_13200) return solid;
            boolean blocking = solid || !state.method_26227().method_15769();
            return this == field_13197 ? blocking : blocking && !state.method_26164(class_3481.field_15503);
        }
    }
}
