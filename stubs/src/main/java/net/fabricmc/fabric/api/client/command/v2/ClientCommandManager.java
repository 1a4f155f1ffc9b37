package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Stand-in for ClientCommandManager (Fabric API, client): builders for the client's command tree. */
public final class ClientCommandManager {
    private ClientCommandManager() {}

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
