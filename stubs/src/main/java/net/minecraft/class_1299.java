/*
 * Types are built by the nested builder and registered under the minecraft namespace when the
 * class loads; a type then passes its factory itself and a level.
 */
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.server.standin.entity.HostileMob;

/** Stand-in for EntityType (yarn: EntityType): factory, category, size and flags; vanilla types registered below. */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    /**
     * The four hostile types here all build the same HostileMob class and share one attribute set,
     * registered through the Fabric registry, where the game gives each mob its own class and
     * defaults.
     */
    public static final class_1299<?> field_6046 = register("creeper",
            class_1300.method_5903(HostileMob::new, class_1311.field_6302).method_17687(0.6f, 1.7f).method_27299(8));
    public static final class_1299<?> field_6051 = register("zombie",
            class_1300.method_5903(HostileMob::new, class_1311.field_6302).method_17687(0.6f, 1.95f).method_27299(8));
    public static final class_1299<?> field_6079 = register("spider",
            class_1300.method_5903(HostileMob::new, class_1311.field_6302).method_17687(1.4f, 0.9f).method_27299(8));
    public static final class_1299<?> field_6137 = register("skeleton",
            class_1300.method_5903(HostileMob::new, class_1311.field_6302).method_17687(0.6f, 1.99f).method_27299(8));
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt",
            class_1300.method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0f, 0.0f).method_27299(16).method_5904());

    static {
        for (class_1299<?> mob : new class_1299<?>[] {field_6046, field_6051, field_6079, field_6137}) {
            @SuppressWarnings("unchecked")
            class_1299<? extends class_1309> living = (class_1299<? extends class_1309>) mob;
            FabricDefaultAttributeRegistry.register(living, HostileMob.createAttributes());
        }
    }

    private final class_4049<T> factory;
    private final String id;
    private final class_4048 dimensions;
    private final int trackingRange;
    private final boolean fireImmune, summonable, saveable;

    private class_1299(class_4049<T> factory, String id, class_4048 dimensions, int trackingRange,
                       boolean fireImmune, boolean summonable, boolean saveable) {
        this.factory = factory;
        this.id = id;
        this.dimensions = dimensions;
        this.trackingRange = trackingRange;
        this.fireImmune = fireImmune;
        this.summonable = summonable;
        this.saveable = saveable;
    }

    private static <T extends class_1297> class_1299<T> register(String path, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", path), builder.method_5905(path));
    }

    /**
     * Built from the id given to the builder, not from the registry key, with only ':' turned into
     * '.'; "creeper" gives "entity.minecraft.creeper", as in the game.
     */
    public String method_5882() {
        class_2960 key = new class_2960(id);
        return "entity." + key.toString().replace(':', '.');
    }

    public T method_5883(class_1937 level) {
        return factory.create(this, level);
    }

    public int method_18387() { return trackingRange; }

    /** Stand-in glue: hitbox size (the default for method_18377). */
    public class_4048 dimensions() { return dimensions; }

    /** Stand-in glue: immune to fire. */
    public boolean fireImmune() { return fireImmune; }

    /** Stand-in glue: may be summoned by command. */
    public boolean canSummon() { return summonable; }

    /** Stand-in glue: saved with its level. */
    public boolean canSerialize() { return saveable; }

    @Override
    public String toString() { return id; }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private class_4048 dimensions = class_4048.method_18384(0.6f, 1.8f);
        private int trackingRange = 5;
        private boolean fireImmune, summonable = true, saveable = true;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /** The category decides natural spawning, which the stand-in does not do. */
        public static <T extends class_1297> class_1299.class_1300<T> method_5903(class_1299.class_4049<T> factory, class_1311 category) {
            return new class_1300<>(factory);
        }

        public class_1299.class_1300<T> method_5901() { summonable = false; return this; }
        public class_1299.class_1300<T> method_5904() { saveable = false; return this; }
        public class_1299.class_1300<T> method_17687(float width, float height) { dimensions = class_4048.method_18384(width, height); return this; }
        public class_1299.class_1300<T> method_19947() { fireImmune = true; return this; }
        public class_1299.class_1300<T> method_27299(int range) { trackingRange = range; return this; }
        /** Update interval of the client tracker; there is no network here. */
        public class_1299.class_1300<T> method_27300(int ticks) { return this; }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, id, dimensions, trackingRange, fireImmune, summonable, saveable);
        }
    }

    public interface class_4049<T extends class_1297> {
        abstract T create(class_1299<T> type, class_1937 level);
    }
}
