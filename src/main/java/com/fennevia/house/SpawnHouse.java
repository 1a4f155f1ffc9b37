/*
 * Keeps world-level saved data recording whether the spawn house has been built, its origin, a
 * cellar breach point and its room count. get fetches the stored instance under FILE, using load
 * on existing data or the constructor otherwise. record fills every field at once, and load and
 * method_75 read and write the same four tag keys. Positions are packed into longs, with
 * Long.MIN_VALUE meaning none.
 */
package com.fennevia.house;

import javax.annotation.Nullable;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/**
 * World-saved record that the spawn house has been built, where it stands, and
 * how many rooms it has.
 */
public final class SpawnHouse extends class_18 {

    public static final String FILE = "fennevia_house";

    private boolean built;
    /**
     * Long.MIN_VALUE marks an unrecorded position, so the accessors return null and method_75
     * omits the key instead of writing a real packed position.
     */
    private long origin = Long.MIN_VALUE;
    private long cellarBreach = Long.MIN_VALUE;
    private int roomCount;

    public static SpawnHouse get(class_3218 level) {
        return level.method_17983()
                .method_17924(SpawnHouse::load, SpawnHouse::new, FILE);
    }

    public boolean isBuilt() {
        return built;
    }

    public int roomCount() {
        return roomCount;
    }

    @Nullable
    public class_2338 origin() {
        // Unpacks the stored long back into a block position only when one was recorded.
        return origin == Long.MIN_VALUE ? null : class_2338.method_10092(origin);
    }

    /** The recorded cellar breach point, or null if none was recorded. */
    @Nullable
    public class_2338 cellarBreachPoint() {
        return cellarBreach == Long.MIN_VALUE ? null : class_2338.method_10092(cellarBreach);
    }

    /** Records the built house. */
    void record(class_2338 origin, class_2338 cellarBreach, int roomCount) {
        this.built = true;
        this.origin = origin.method_10063();
        this.cellarBreach = cellarBreach.method_10063();
        this.roomCount = roomCount;
        // Called after all four fields are set so the whole update is flagged for saving together.
        method_80();
    }

    public static SpawnHouse load(class_2487 tag) {
        SpawnHouse data = new SpawnHouse();
        data.built = tag.method_10577("built");
        // A missing key restores the sentinel, so data saved without a position loads back with a
        // null accessor rather than a zero-packed position.
        data.origin = tag.method_10545("origin") ? tag.method_10537("origin") : Long.MIN_VALUE;
        data.cellarBreach = tag.method_10545("cellar") ? tag.method_10537("cellar") : Long.MIN_VALUE;
        data.roomCount = tag.method_10550("rooms");
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("built", built);
        // Writes only recorded positions, which matches load's key-presence checks so a save and
        // reload keeps the null state.
        if (origin != Long.MIN_VALUE) {
            tag.method_10544("origin", origin);
        }
        if (cellarBreach != Long.MIN_VALUE) {
            tag.method_10544("cellar", cellarBreach);
        }
        tag.method_10569("rooms", roomCount);
        return tag;
    }
}
