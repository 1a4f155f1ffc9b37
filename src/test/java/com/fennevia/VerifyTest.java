/*
 * Runs the self-test end to end: setup, 100 ticks for it to play out, then the verify command,
 * which must print a verdict of either kind.
 */
package com.fennevia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.standin.StandinServer;

import org.junit.jupiter.api.Test;

class VerifyTest {

    @Test
    void theSelfTestRunsToItsVerdict() throws Exception {
        StandinServer server = TestServer.start();
        server.runCommand("join Alex");
        server.runCommand("fennevia verifysetup");
        server.tick(100);
        String verdict = server.runCommand("fennevia verify");
        assertTrue(verdict.contains("VERIFY RESULT"), verdict);
        server.stop();
    }
}
