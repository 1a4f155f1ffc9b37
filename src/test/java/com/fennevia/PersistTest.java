package com.fennevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fennevia.entity.FenneViaEntity;
import com.fennevia.platform.Persist;
import com.fennevia.reg.HSEntities;

import net.minecraft.class_2487;
import net.minecraft.server.standin.StandinServer;

import org.junit.jupiter.api.Test;

class PersistTest {

    @Test
    void persistedCompoundComesBackThroughSaveAndLoad() throws Exception {
        StandinServer server = TestServer.start();
        FenneViaEntity stalker = HSEntities.HOUSE_STALKER.get().method_5883(server.method_30002());
        Persist.of(stalker).method_10569("Seen", 3);

        class_2487 saved = stalker.method_5647(new class_2487());
        assertEquals(3, saved.method_10562("fennevia:persisted").method_10550("Seen"));

        FenneViaEntity loaded = HSEntities.HOUSE_STALKER.get().method_5883(server.method_30002());
        assertFalse(Persist.of(loaded).method_10545("Seen"));
        loaded.method_5651(saved);
        assertEquals(3, Persist.of(loaded).method_10550("Seen"));
        server.stop();
    }
}
