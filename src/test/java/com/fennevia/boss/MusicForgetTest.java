/*
 * Checks that a player leaving forgets both the boss theme and the wool ambience scheduled for
 * them, so stopping either after a rejoin sends no stopsound.
 */
package com.fennevia.boss;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fennevia.TestServer;

import net.minecraft.server.standin.StandinServer;

import org.junit.jupiter.api.Test;

class MusicForgetTest {

    @Test
    void leavingForgetsTheBossThemeAndTheWoolAmbience() throws Exception {
        StandinServer server = TestServer.start();
        server.runCommand("join Alex");
        // Schedules both for the only online player before they leave.
        TheReckoning.Music.keepPlaying(server.method_3760().method_14571().get(0));
        com.fennevia.wool.WoolMusicAccess.keepPlaying(server.method_3760().method_14571().get(0));
        server.runCommand("leave Alex");
        server.runCommand("join Alex");
        // Clears what was printed during leave and join, so only output from the stops is checked.
        TestServer.printed();
        // Stopping sends a stop only for a theme still scheduled: after the leave there is none.
        TheReckoning.Music.stop(server.method_3760().method_14571().get(0));
        com.fennevia.wool.WoolMusicAccess.stop(server.method_3760().method_14571().get(0));
        assertFalse(TestServer.printed().contains("stopsound"));
        server.stop();
    }
}
