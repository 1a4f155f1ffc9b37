package com.fennevia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.standin.StandinServer;

/** Starts the stand-in dedicated server the way the start command does, in a temporary folder. */
public final class TestServer {

    private static ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private TestServer() {}

    public static StandinServer start() throws Exception {
        return start(Files.createTempDirectory("fennevia-world"));
    }

    public static StandinServer start(Path runDir) throws Exception {
        TestGame.init();
        printed = new ByteArrayOutputStream();
        return StandinServer.start(runDir, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** What the server printed since the last call (players' screens, the console), then forgotten. */
    public static String printed() {
        String text = printed.toString(StandardCharsets.UTF_8);
        printed.reset();
        return text;
    }
}
