/*
 * Checks that values written through Persist outlive a server stop for both a player and a
 * FenneViaEntity. One server writes 3 under Seen on Alex and a string under Note on the first
 * FenneViaEntity in his level, then stops.
 */
package com.fennevia.player;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fennevia.TestServer;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.platform.Persist;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_3222;
import net.minecraft.server.standin.StandinServer;

import org.junit.jupiter.api.Test;

class PersistedDataTest {

    @Test
    void whatPersistHoldsSurvivesARestartForPlayersAndEntities() throws Exception {
        Path dir = Files.createTempDirectory("fennevia-world");
        StandinServer server = TestServer.start(dir);
        server.runCommand("join Alex");
        server.runCommand("summon fennevia:house_stalker ~3 ~ ~");
        class_3222 alex = server.method_3760().byName("Alex");
        Persist.of(alex).method_10569("Seen", 3);
        FenneViaEntity stalker = (FenneViaEntity) alex.method_37908().entities().stream()
                .filter(e -> e instanceof FenneViaEntity).findFirst().orElseThrow();
        Persist.of(stalker).method_10582("Note", "left behind");
        server.stop();

        // Starting again on the same dir is what makes this a restart. The entity is looked up by
        // the id taken from the first run's object, since that object belongs to the stopped
        // server.
        StandinServer again = TestServer.start(dir);
        again.runCommand("join Alex");
        alex = again.method_3760().byName("Alex");
        assertEquals(3, Persist.of(alex).method_10550("Seen"));
        FenneViaEntity back = (FenneViaEntity) again.method_30002().method_14190(stalker.method_5667());
        assertEquals("left behind", Persist.of(back).method_10558("Note"));
        again.stop();
    }
}
