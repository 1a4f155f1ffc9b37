package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import java.util.*;
import java.util.function.*;

/** Stand-in for ClientCommandManager (Fabric API, client). */
public final class ClientCommandManager {
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String p0) { return null; }
    protected ClientCommandManager() {}
}
