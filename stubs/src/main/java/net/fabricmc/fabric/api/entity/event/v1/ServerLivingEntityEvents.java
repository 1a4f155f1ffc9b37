package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Stand-in for ServerLivingEntityEvents (Fabric API). */
public final class ServerLivingEntityEvents {
    /**
     * Unlike Fabric's array-backed event, this stub event has no invoker.
     */
    public static final Event<ServerLivingEntityEvents.AfterDeath> AFTER_DEATH = Event.create();

    public interface AfterDeath {
        abstract void afterDeath(class_1309 entity, class_1282 source);
    }
}
