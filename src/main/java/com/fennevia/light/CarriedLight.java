package com.fennevia.light;

import com.fennevia.HSConfig;
import com.fennevia.platform.Persist;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6089;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * A carried light source lights the area around the player. Each tick a real
 * light block is written at the player's eye cell (or feet cell) while the player
 * holds a light-emitting block item, at that item's emission capped by
 * {@code carriedLightMaxLevel}.
 * <p>
 * Only one of our light blocks exists per player at a time; it is removed when the
 * held light changes, the player moves, or no free cell is available. Its position
 * is also stored in the player's persisted data so a leftover block can be cleaned
 * up later.
 */
public final class CarriedLight {

    /**
     * Held in memory only, with at most one entry per player UUID. The persisted tag lets
     * clearStale find a block after this map is lost.
     */
    private static final Map<UUID, Placed> ACTIVE = new HashMap<>();

    private static final String TAG_DIM = "fennevia:light_dim";
    private static final String TAG_POS = "fennevia:light_pos";

    private record Placed(class_5321<class_1937> dimension, class_2338 pos, int level) {}

    private CarriedLight() {}

    public static void tick(class_3218 level) {
        if (!HSConfig.SERVER.carriedLightEnabled.get()) {
            return;
        }
        int cap = HSConfig.SERVER.carriedLightMaxLevel.get();
        // Iterate a copy: the live player list can change during the pass.
        for (class_3222 player : List.copyOf(level.method_18456())) {
            // When method_7325 is true, want is 0, so the player gets no light.
            int want = player.method_7325() ? 0 : Math.min(cap, heldLight(player));
            class_2338 spot = want > 0 ? spotFor(level, player) : null;

            Placed old = ACTIVE.get(player.method_5667());
            // Any difference in level, dimension or cell removes the old block before a new one is
            // placed. This keeps one block per player.
            if (old != null && (spot == null || old.level != want
                    || !old.dimension.equals(level.method_27983()) || !old.pos.equals(spot))) {
                extinguish(level.method_8503(), old);   // item dropped, level changed, or the player moved on
                ACTIVE.remove(player.method_5667());
                old = null;
            }
            // When nothing changed, old is kept and the block is not rewritten.
            if (spot != null && old == null) {
                class_2680 lit = class_2246.field_31037.method_9564().method_11657(class_6089.field_31187, want);
                level.method_8652(spot, lit, 2);
                ACTIVE.put(player.method_5667(), new Placed(level.method_27983(), spot, want));
                // The persisted position always mirrors the ACTIVE entry, so clearStale can remove
                // the block if the map is lost.
                remember(player, level.method_27983(), spot);
            }
        }
    }

    /** The brightest emission held in either hand, as a block light level. */
    private static int heldLight(class_3222 player) {
        return Math.max(emissionOf(player.method_6047()), emissionOf(player.method_6079()));
    }

    public static int emissionOf(class_1799 stack) {
        // Only block items emit light, taken from their block's default state.
        if (!stack.method_7960() && stack.method_7909() instanceof class_1747 item) {
            // Emission comes from the block's default state, whatever the stack carries.
            return item.method_7711().method_9564().method_26213();
        }
        return 0;
    }

    /**
     * Where to put the light: the eye cell if it is free, otherwise the feet cell,
     * otherwise nowhere (null).
     */
    private static class_2338 spotFor(class_3218 level, class_3222 player) {
        class_2338 eye = class_2338.method_49638(player.method_33571());
        if (free(level, eye)) {
            return eye;
        }
        class_2338 feet = player.method_24515();
        return free(level, feet) ? feet : null;
    }

    private static boolean free(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // A cell already holding a light block counts as free. Otherwise the player's own light at
        // the eye cell would push the spot to the feet on the next tick and back again, so the
        // light would flicker.
        return state.method_26215() || state.method_27852(class_2246.field_31037);
    }

    /** Removes {@code player}'s light block, wherever it stands. */
    public static void clear(class_3222 player) {
        Placed placed = ACTIVE.remove(player.method_5667());
        if (placed != null) {
            extinguish(player.method_5682(), placed);
        }
        // The persisted record is dropped even when nothing was tracked.
        forget(player);
    }

    /** Removes every light block still tracked. */
    public static void clearAll(MinecraftServer server) {
        for (Placed placed : List.copyOf(ACTIVE.values())) {
            extinguish(server, placed);
        }
        ACTIVE.clear();
    }

    /**
     * Removes a light block recorded in the player's persisted data, such as one
     * left behind when the tracked state was lost, then forgets it.
     */
    public static void clearStale(class_3222 player) {
        class_2487 data = persisted(player);
        if (!data.method_10545(TAG_POS)) {
            return;
        }
        class_5321<class_1937> dimension = class_5321.method_29179(class_7924.field_41223,
                new class_2960(data.method_10558(TAG_DIM)));
        // The level in this Placed is never read by extinguish.
        extinguish(player.method_5682(), new Placed(dimension, class_2338.method_10092(data.method_10537(TAG_POS)), 0));
        forget(player);
    }

    /**
     * Removes the light block at the placed position, if that position is loaded
     * and still holds a light block.
     */
    private static void extinguish(MinecraftServer server, Placed placed) {
        if (server == null) {
            return;
        }
        class_3218 level = server.method_3847(placed.dimension);
        // This touches only loaded positions that still hold a light block, so anything placed
        // there since is left alone.
        if (level != null && level.method_8477(placed.pos)
                && level.method_8320(placed.pos).method_27852(class_2246.field_31037)) {
            level.method_8652(placed.pos, class_2246.field_10124.method_9564(), 2);
        }
    }

    private static void remember(class_3222 player, class_5321<class_1937> dimension, class_2338 pos) {
        class_2487 data = persisted(player);
        data.method_10582(TAG_DIM, dimension.method_29177().toString());
        data.method_10544(TAG_POS, pos.method_10063());
    }

    private static void forget(class_3222 player) {
        class_2487 data = persisted(player);
        data.method_10551(TAG_DIM);
        data.method_10551(TAG_POS);
    }

    /** The player's "PlayerPersisted" compound, created if missing. */
    private static class_2487 persisted(class_3222 player) {
        class_2487 root = Persist.of(player);
        if (!root.method_10545("PlayerPersisted")) {
            root.method_10566("PlayerPersisted", new class_2487());
        }
        return root.method_10562("PlayerPersisted");
    }
}
