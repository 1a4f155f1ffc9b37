package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Stand-in for ServerEntityWorldChangeEvents (Fabric API). */
public final class ServerEntityWorldChangeEvents {
    /**
     * Unlike Fabric's array-backed event, this stub event has no invoker.
     */
    public static final Event<ServerEntityWorldChangeEvents.AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = Event.create();

    public interface AfterPlayerChange {
        abstract void afterChangeWorld(class_3222 player, class_3218 origin, class_3218 destination);
    }
}
