package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for ServerTickEvents (Fabric API). */
public final class ServerTickEvents {
    /**
     * Unlike Fabric's array-backed event, this stub event has no invoker.
     */
    public static final Event<ServerTickEvents.EndTick> END_SERVER_TICK = Event.create();

    public interface EndTick {
        abstract void onEndTick(MinecraftServer server);
    }
}
