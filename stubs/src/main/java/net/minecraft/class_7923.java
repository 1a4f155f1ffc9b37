package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.*;

/** Stand-in for BuiltInRegistries (yarn: Registries). */
public class class_7923 {
    public static final class_2378<class_6798<?>> field_41148 = new MapRegistry<>(null);
    public static final class_2378<Codec<? extends class_2794>> field_41157 = new MapRegistry<>(null);
    public static final class_2378<class_3414> field_41172 = new MapRegistry<>(null);
    public static final class_2378<class_1291> field_41174 = new MapRegistry<>(null);
    public static final class_7922<class_2248> field_41175 = new MapRegistry<>(new class_2960("air"));
    public static final class_7922<class_1299<?>> field_41177 = new MapRegistry<>(new class_2960("pig"));
    public static final class_7922<class_1792> field_41178 = new MapRegistry<>(new class_2960("air"));
    public static final class_2378<class_1761> field_44687 = new MapRegistry<>(null);

    private class_7923() {}

    /**
     * Stand-in glue: registers the vanilla content (done by each constants class's static initialiser), as the
     * game's bootstrap does before any mod initialises.
     */
    public static void bootstrap() {
        for (String name : new String[] {"class_2246", "class_1802", "class_1299", "class_3417", "class_1294",
                "class_3754", "class_6798", "server.standin.world.FlatGenerator"}) {
            try {
                Class.forName("net.minecraft." + name, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A registry as two maps; defaulted when defaultId is not null. */
    private static final class MapRegistry<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new IdentityHashMap<>();
        private final class_2960 defaultId;

        MapRegistry(class_2960 defaultId) { this.defaultId = defaultId; }

        public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }

        public T get(class_2960 id) {
            T value = byId.get(id);
            return value != null || defaultId == null ? value : byId.get(defaultId);
        }

        public Set<class_2960> ids() { return Collections.unmodifiableSet(byId.keySet()); }

        /**
         * Registration stays open after bootstrap in this stub, whereas the game freezes its
         * built-in registries then and rejects any later entry.
         */
        public void add(class_2960 id, T value) {
            if (byId.containsKey(id) || ids.containsKey(value)) throw new IllegalStateException("Already registered: " + id);
            byId.put(id, value);
            ids.put(value, id);
        }

        public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
    }
}
