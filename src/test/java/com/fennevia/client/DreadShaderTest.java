package com.fennevia.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.HSClientConfig;
import com.fennevia.TestGame;
import com.fennevia.reg.HSEffects;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.standin.StandinClient;

import org.junit.jupiter.api.Test;

class DreadShaderTest {

    /**
     * Group 1 captures the space-separated numbers after SunViewDir; the fixed ProjScale suffix
     * ties the match to that one uniform line.
     */
    private static final Pattern SUN = Pattern.compile("SunViewDir=([-0-9. ]+), ProjScale=0\\.803 1\\.428");

    @Test
    void hsshaderSwitchesTheChainOnTheNextTickAndEventsPickTheIntenseOne() throws Exception {
        StandinClient client = TestClient.start();
        Path config = TestGame.init().resolve("config/fennevia-client.toml");
        try {
            client.tick(1);
            assertTrue(client.runCommand("frame").contains("post chain fennevia:shaders/post/dread.json"));
            assertTrue(client.runCommand("/hsshader off").contains("[Player] chat [hs] shader off"));
            assertTrue(Files.readString(config).contains("dreadShader = false"));
            // The command writes dreadShader = false to the config at once, but the frame drops
            // the chain only after the next tick.
            client.tick(1);
            assertFalse(client.runCommand("frame").contains("post chain"));

            client.runCommand("/hsshader on");
            // A live WITNESSED effect (40 ticks here) makes the next tick pick dread_intense.json
            // instead of dread.json.
            TestClient.effect(client, HSEffects.WITNESSED.get(), 40);
            client.tick(1);
            assertTrue(client.runCommand("frame").contains("post chain fennevia:shaders/post/dread_intense.json"));

            client.runCommand("time set 1000");
            client.tick(1);
            String morning = sun(client.runCommand("frame"));
            client.runCommand("time set 4000");
            client.tick(1);
            // Times 1000 and 4000 put the sun at different angles, so the captured direction
            // strings must differ.
            assertNotEquals(morning, sun(client.runCommand("frame")));
        } finally {
            // Runs even when an assertion fails, so a failed run does not leave the shader
            // disabled on disk.
            HSClientConfig.CLIENT.dreadShader.set(true);
            client.runCommand("stop");
        }
    }

    /** The grade pass's sun direction in the frame. */
    private static String sun(String frame) {
        Matcher m = SUN.matcher(frame);
        // If the pattern is missing, the whole frame becomes the failure message.
        assertTrue(m.find(), frame);
        return m.group(1);
    }
}
