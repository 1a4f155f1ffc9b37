package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

/** Stand-in for ServerPlayerEvents (Fabric API). */
public final class ServerPlayerEvents {
    /**
     * Unlike Fabric's array-backed events, these stub events have no invoker.
     */
    public static final Event<ServerPlayerEvents.CopyFrom> COPY_FROM = Event.create();
    public static final Event<ServerPlayerEvents.AfterRespawn> AFTER_RESPAWN = Event.create();

    public interface AfterRespawn {
        abstract void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }

    public interface CopyFrom {
        abstract void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
