package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import java.util.*;
import java.util.function.*;

/** Stand-in for HudRenderCallback (Fabric API, client). */
public interface HudRenderCallback {
    static final Event<HudRenderCallback> EVENT = Event.create();
    abstract void onHudRender(class_332 p0, float p1);
}
