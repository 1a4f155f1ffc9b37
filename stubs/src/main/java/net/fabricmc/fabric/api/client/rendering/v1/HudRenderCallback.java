package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

/** Stand-in for HudRenderCallback (Fabric API, client): fired each frame while the HUD is drawn. */
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = Event.create();

    void onHudRender(class_332 graphics, float tickDelta);
}
