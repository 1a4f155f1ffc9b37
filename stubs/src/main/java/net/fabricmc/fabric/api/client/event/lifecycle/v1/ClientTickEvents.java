package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import java.util.*;
import java.util.function.*;

/** Stand-in for ClientTickEvents (Fabric API, client). */
public final class ClientTickEvents {
    public static final Event<ClientTickEvents.EndTick> END_CLIENT_TICK = Event.create();
    protected ClientTickEvents() {}

    public interface EndTick {
        abstract void onEndTick(class_310 p0);
    }
}
