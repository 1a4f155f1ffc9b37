package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

/** Stand-in for FabricClientCommandSource (Fabric API, client): feedback goes to the client's chat. */
public interface FabricClientCommandSource {
    void sendFeedback(class_2561 message);
}
