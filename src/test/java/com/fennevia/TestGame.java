package com.fennevia;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.standin.StandinGame;

/** Runs the mod's entrypoints once per test JVM, as the launcher does, in a temporary run folder. */
public final class TestGame {

    private static Path runDir;

    private TestGame() {}

    public static synchronized Path init() throws Exception {
        if (runDir == null) {
            runDir = Files.createTempDirectory("fennevia-test");
            StandinGame.initMods(runDir, false);
        }
        return runDir;
    }
}
