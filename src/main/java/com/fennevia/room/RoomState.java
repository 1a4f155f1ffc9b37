package com.fennevia.room;

import net.minecraft.class_2487;

/**
 * Ownership state for one {@link Room}. Keyed by {@link Room#key()} in {@link RoomManager} and persisted there,
 * unlike rooms themselves which are recomputed.
 */
public final class RoomState {

    /**
     * Long.MIN_VALUE never occurs as a real game time, so it is safe to use as a marker.
     */
    static final long NOT_DARK = Long.MIN_VALUE;

    /** Whether the room has been claimed. */
    boolean claimed;

    /** Lit time accumulated toward a claim; drains while the room is dark. */
    int dwellTicks;

    /** Last game time this room was seen with a player in it. For the revert timeout. */
    long lastPlayerGameTime;

    /** Game time since which this room has been continuously unlit. {@link #NOT_DARK} while lit. */
    long darkSinceGameTime = NOT_DARK;

    RoomState() {
    }

    public boolean isClaimed() {
        return claimed;
    }

    public int dwellTicks() {
        return dwellTicks;
    }

    class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10556("c", claimed);
        tag.method_10569("d", dwellTicks);
        tag.method_10544("p", lastPlayerGameTime);
        // The marker is written as is; load treats a tag without "k" as not dark.
        tag.method_10544("k", darkSinceGameTime);
        return tag;
    }

    static RoomState load(class_2487 tag) {
        RoomState state = new RoomState();
        state.claimed = tag.method_10577("c");
        state.dwellTicks = tag.method_10550("d");
        state.lastPlayerGameTime = tag.method_10537("p");
        // Missing boolean and number entries come back as false and zero from the tag getters, so
        // an empty tag loads as unclaimed.
        state.darkSinceGameTime = tag.method_10545("k") ? tag.method_10537("k") : NOT_DARK;
        return state;
    }
}
