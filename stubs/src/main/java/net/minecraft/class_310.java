package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Stand-in for Minecraft (yarn: MinecraftClient): the client, its level and player (set by the
 * stand-in client that runs it), options, game renderer and resources.
 */
public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_757 field_1773;
    private final class_3300 resources = new class_3300() {};

    /** The client made last is the one {@code method_1551} answers. */
    protected class_310() {
        instance = this;
        field_1773 = new class_757(this);
    }

    public class_3300 method_1478() { return resources; }

    /** getTickDelta: frames are drawn once a tick has finished, with its state fully applied. */
    public float method_1488() { return 1.0F; }

    public static class_310 method_1551() { return instance; }

    /** Stand-in glue: one client tick: the level's tick, then {@code END_CLIENT_TICK}. */
    public void tick() {
        if (field_1687 != null) field_1687.tick();
        for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(this);
    }
}
