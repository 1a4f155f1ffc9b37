/*
 * Starts the client and checks its start-up output. The entrypoint must have registered the five
 * entity renderers, the portal block's translucent layer, and one HUD callback and one client tick
 * callback. It then checks that /hsshader answers in chat.
 */
package com.fennevia.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.standin.StandinClient;

import org.junit.jupiter.api.Test;

class ClientStartTest {

    @Test
    void theClientEntrypointRegistersRenderersTheLayerTheCallbacksAndTheCommand() throws Exception {
        StandinClient client = TestClient.start();
        String started = TestClient.printed();
        assertTrue(started.contains("entity renderers [fennevia:house_stalker StalkerRenderer, fennevia:manifestation StalkerRenderer, "
                + "fennevia:stalker_boss StalkerRenderer, fennevia:watcher WatcherRenderer, fennevia:stalker_boss_part InvisibleRenderer]"), started);
        assertTrue(started.contains("block layers [fennevia:hotel_portal translucent], HUD callbacks 1, client tick callbacks 1"), started);
        assertTrue(client.runCommand("/hsshader").contains("[Player] chat [hs] shader on"));
        client.runCommand("stop");
    }
}
