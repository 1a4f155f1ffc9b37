package com.fennevia.client;

import com.fennevia.TestGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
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

    /** Everything printed since the client started. */
    static String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }
}
