package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/** Stand-in for ClientTickEvents (Fabric API, client): fired at the end of each client tick. */
public final class ClientTickEvents {
    public static final Event<ClientTickEvents.EndTick> END_CLIENT_TICK = Event.create();

    private ClientTickEvents() {}

    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
