package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import java.util.*;
import java.util.function.*;

/** Stand-in for ServerEntityWorldChangeEvents (Fabric API). */
public final class ServerEntityWorldChangeEvents {
    public static final Event<ServerEntityWorldChangeEvents.AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = Event.create();
    protected ServerEntityWorldChangeEvents() {}

    public interface AfterPlayerChange {
        abstract void afterChangeWorld(class_3222 p0, class_3218 p1, class_3218 p2);
    }
}
