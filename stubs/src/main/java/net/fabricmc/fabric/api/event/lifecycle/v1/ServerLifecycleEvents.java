package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for ServerLifecycleEvents (Fabric API). */
public final class ServerLifecycleEvents {
    /**
     * Unlike Fabric's array-backed events, these stub events have no invoker.
     */
    public static final Event<ServerLifecycleEvents.ServerStarted> SERVER_STARTED = Event.create();
    public static final Event<ServerLifecycleEvents.ServerStopping> SERVER_STOPPING = Event.create();

    public interface ServerStarted {
        abstract void onServerStarted(MinecraftServer server);
    }

    public interface ServerStopping {
        abstract void onServerStopping(MinecraftServer server);
    }
}
