/*
 * Checks the config loader. A missing server file is written with its defaults, and an
 * out-of-range edit is clamped both in memory and in the rewritten file. A key defined after a
 * popped section reads back under its own top-level path.
 */
package com.fennevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennevia.platform.Cfg;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void missingFileIsWrittenWithDefaultsAndEditsAreReadBackClamped() throws Exception {
        // TestGame.init runs the entrypoints once per JVM, and they write both TOML files into
        // config/ under its run folder.
        Path file = TestGame.init().resolve("config/fennevia-server.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("[claiming]"), written);
        assertTrue(written.contains("claimLightLevel = 8"), written);
        assertTrue(written.contains("carriedLightMaxLevel = 15"), written);
        assertTrue(Files.readString(file.resolveSibling("fennevia-client.toml")).contains("darknessFadeLevel = 5"));

        // 99 lies above the range, so the load stores 15, the maximum, and writes it back. 30 is
        // in range and is kept.
        Files.writeString(file, written.replace("claimLightLevel = 8", "claimLightLevel = 99")
                .replace("claimSeconds = 45", "claimSeconds = 30"));
        try {
            HSConfig.SPEC.load(file);
            assertEquals(15, HSConfig.SERVER.claimLightLevel.get());
            assertEquals(30, HSConfig.SERVER.claimSeconds.get());
            assertTrue(Files.readString(file).contains("claimLightLevel = 15"));
        } finally {
            // HSConfig.SERVER is static and shared by every test in the JVM, so the defaults are
            // put back even when an assertion fails.
            HSConfig.SERVER.claimLightLevel.set(8);
            HSConfig.SERVER.claimSeconds.set(45);
        }
    }

    @Test
    void aTopLevelKeyAfterAPoppedSectionIsReadBackUnderItsOwnPath() throws Exception {
        Cfg.Builder b = Cfg.builder();
        b.push("section");
        b.defineInRange("inner", 1, 0, 10);
        b.pop();
        Cfg.IntValue outer = b.defineInRange("outer", 1, 0, 10);
        Cfg cfg = b.build();
        Path file = Files.createTempDirectory("fennevia-cfg").resolve("test.toml");
        // The first load finds no file and writes the defaults; the edit and the second load then
        // check that "outer" did not end up inside "section".
        cfg.load(file);
        Files.writeString(file, Files.readString(file).replace("outer = 1", "outer = 7"));
        cfg.load(file);
        assertEquals(7, outer.get());
    }
}
