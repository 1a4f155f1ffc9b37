package com.fennevia.client;

import com.fennevia.TestGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_1293;
import net.minecraft.client.standin.StandinClient;

import standin.launcher.Launcher;

/** Starts the stand-in client as Player in a new temporary folder, after the client entrypoints (run once per JVM). */
final class TestClient {

    private static boolean entrypointsRun;
    private static ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private TestClient() {}

    static synchronized StandinClient start() throws Exception {
        TestGame.init();
        if (!entrypointsRun) {
            for (String name : Launcher.entrypoints("client")) {
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
            entrypointsRun = true;
        }
        printed = new ByteArrayOutputStream();
        return StandinClient.start(Files.createTempDirectory("fennevia-client"), new PrintStream(printed, true, StandardCharsets.UTF_8), "Player");
    }

    /** Gives the local player the effect for that many ticks, as the mod's server side does. */
    static void effect(StandinClient client, class_1291 effect, int ticks) {
        client.server().method_3760().byName("Player").method_6092(new class_1293(effect, ticks, 0, false, false, false));
    }

    /** Takes the effect off the local player. */
    static void clear(StandinClient client, class_1291 effect) {
        client.server().method_3760().byName("Player").method_6016(effect);
    }

    /** Summons fennevia:TYPE at the position (console coordinates) and returns the server's entity. */
    static class_1297 summon(StandinClient client, String type, String at) {
        String done = client.runCommand("summon fennevia:" + type + " " + at);
        int id = Integer.parseInt(done.substring(done.indexOf('#') + 1, done.indexOf(' ', done.indexOf('#'))));
        for (class_1297 e : client.server().method_30002().entities()) {
            if (e.method_5628() == id) return e;
        }
        throw new AssertionError(done);
    }

    /** Everything printed since the client started. */
    static String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }
}
