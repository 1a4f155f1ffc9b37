package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;
import java.util.*;
import java.util.function.*;

/** Stand-in for ServerPlayerEvents (Fabric API). */
public final class ServerPlayerEvents {
    public static final Event<ServerPlayerEvents.CopyFrom> COPY_FROM = Event.create();
    public static final Event<ServerPlayerEvents.AfterRespawn> AFTER_RESPAWN = Event.create();
    protected ServerPlayerEvents() {}

    public interface AfterRespawn {
        abstract void afterRespawn(class_3222 p0, class_3222 p1, boolean p2);
    }

    public interface CopyFrom {
        abstract void copyFromPlayer(class_3222 p0, class_3222 p1, boolean p2);
    }
}
