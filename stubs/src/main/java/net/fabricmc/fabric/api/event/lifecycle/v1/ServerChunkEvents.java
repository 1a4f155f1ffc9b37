package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

/** Stand-in for ServerChunkEvents (Fabric API). */
public final class ServerChunkEvents {
    /**
     * Unlike Fabric's array-backed event, this stub event has no invoker.
     */
    public static final Event<ServerChunkEvents.Load> CHUNK_LOAD = Event.create();

    public interface Load {
        abstract void onChunkLoad(class_3218 level, class_2818 chunk);
    }
}
