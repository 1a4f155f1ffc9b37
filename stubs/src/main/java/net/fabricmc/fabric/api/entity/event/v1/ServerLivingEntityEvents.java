package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import java.util.*;
import java.util.function.*;

/** Stand-in for ServerLivingEntityEvents (Fabric API). */
public final class ServerLivingEntityEvents {
    public static final Event<ServerLivingEntityEvents.AfterDeath> AFTER_DEATH = Event.create();
    protected ServerLivingEntityEvents() {}

    public interface AfterDeath {
        abstract void afterDeath(class_1309 p0, class_1282 p1);
    }
}
