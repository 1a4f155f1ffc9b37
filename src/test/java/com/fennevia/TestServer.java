package com.fennevia;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.standin.StandinServer;

/** Starts the stand-in dedicated server the way the start command does, in a temporary folder. */
public final class TestServer {

    private TestServer() {}

    public static StandinServer start() throws Exception {
        return start(Files.createTempDirectory("fennevia-world"));
    }

    public static StandinServer start(Path runDir) throws Exception {
        TestGame.init();
        return StandinServer.start(runDir, new PrintStream(OutputStream.nullOutputStream()));
    }
}
