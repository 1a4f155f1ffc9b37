package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

/** Stand-in for CommandRegistrationCallback (Fabric API). */
public interface CommandRegistrationCallback {
    static final Event<CommandRegistrationCallback> EVENT = Event.create();
    abstract void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment);
}
