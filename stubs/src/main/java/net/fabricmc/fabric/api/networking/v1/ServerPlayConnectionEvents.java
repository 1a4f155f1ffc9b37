package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Stand-in for ServerPlayConnectionEvents (Fabric API). */
public final class ServerPlayConnectionEvents {
    /**
     * Unlike Fabric's array-backed events, these stub events have no invoker.
     */
    public static final Event<ServerPlayConnectionEvents.Join> JOIN = Event.create();
    public static final Event<ServerPlayConnectionEvents.Disconnect> DISCONNECT = Event.create();

    public interface Disconnect {
        abstract void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }

    public interface Join {
        abstract void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
    }
}
