package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for SynchedEntityData (yarn: DataTracker): an entity's synced values by accessor id. */
public class class_2945 {
    /** Last id handed out per entity class. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Map<Integer, Object> values = new HashMap<>();


    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.containsKey(key.id)) throw new IllegalArgumentException("Duplicate id value for " + key.id + "!");
        values.put(key.id, value);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key.id)) throw new IllegalArgumentException("Unknown data id " + key.id);
        values.put(key.id, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id)) throw new IllegalArgumentException("Unknown data id " + key.id);
        return (T) values.get(key.id);
    }

    /** Ids continue from the nearest superclass that has registered some, so a class chain never repeats one. */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) {
                id = last + 1;
                break;
            }
        }
        LAST_ID.put(owner, id);
        return new class_2940<>(id);
    }
}
