package com.fennevia.client;

import com.fennevia.reg.HSBlocks;
import com.fennevia.reg.HSEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1921;

/** Client bootstrap: renderers, block render layers, the HUD overlays, the dread shader loop. */
public final class HSClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // All three stalker kinds share one renderer.
        EntityRendererRegistry.register(HSEntities.HOUSE_STALKER.get(), StalkerRenderer::new);
        EntityRendererRegistry.register(HSEntities.MANIFESTATION.get(), StalkerRenderer::new);
        EntityRendererRegistry.register(HSEntities.STALKER_BOSS.get(), StalkerRenderer::new);
        EntityRendererRegistry.register(HSEntities.WATCHER.get(), WatcherRenderer::new);
        // The boss's parts are never drawn.
        EntityRendererRegistry.register(HSEntities.STALKER_BOSS_PART.get(), InvisibleRenderer::new);
        // The portal block uses the translucent render layer.
        BlockRenderLayerMap.INSTANCE.putBlock(HSBlocks.HOTEL_PORTAL.get(), class_1921.method_23583());

        // The jumpscare is drawn first, so the blackout fill covers it whenever both show.
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> {
            JumpscareOverlay.render(graphics);
            BlackoutOverlay.render(graphics);
        });

        // The shader chain is kept in line with the config once per client tick.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> DreadShader.tick());

        // The command is registered on the client, so it needs nothing from the server.
        DreadShader.registerCommand();
    }
}
