package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7157;

/** Stand-in for ClientCommandRegistrationCallback (Fabric API, client): fired when the client starts. */
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = Event.create();

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 context);
}
