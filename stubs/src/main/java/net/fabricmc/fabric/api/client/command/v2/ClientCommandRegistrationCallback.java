package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7157;
import java.util.*;
import java.util.function.*;

/** Stand-in for ClientCommandRegistrationCallback (Fabric API, client). */
public interface ClientCommandRegistrationCallback {
    static final Event<ClientCommandRegistrationCallback> EVENT = Event.create();
    abstract void register(CommandDispatcher<FabricClientCommandSource> p0, class_7157 p1);
}
