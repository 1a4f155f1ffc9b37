package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import java.util.*;
import java.util.function.*;

/** Stand-in for FabricClientCommandSource (Fabric API, client). */
public interface FabricClientCommandSource {
    abstract void sendFeedback(class_2561 p0);
}
