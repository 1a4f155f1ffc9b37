package com.fennevia.wool;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/**
 * Which chunk columns have already been swept, persisted with the save.
 *
 * <p>Stores a packed 64-bit column key per swept chunk.
 */
public final class WoolSwept extends class_18 {

    /**
     * Storage name for the record; changing it makes get look elsewhere, so earlier sweeps are not
     * found.
     */
    public static final String FILE = "fennevia_wool_swept";

    private final LongOpenHashSet swept = new LongOpenHashSet();

    /** Loads or creates the one record for this level. */
    public static WoolSwept get(class_3218 level) {
        return level.method_17983().method_17924(WoolSwept::load, WoolSwept::new, FILE);
    }

    /**
     * Marks a column swept, returning {@code false} for one already done.
     */
    public boolean claim(class_1923 pos) {
        // A repeat key returns before method_80, which runs only when the set grows.
        if (!swept.add(pos.method_8324())) return false;
        method_80();
        return true;
    }

    public static WoolSwept load(class_2487 tag) {
        WoolSwept data = new WoolSwept();
        for (long key : tag.method_10565("swept")) data.swept.add(key);
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        // Array order follows the hash set, not claim order; load re-adds each key.
        tag.method_10564("swept", swept.toLongArray());
        return tag;
    }
}
