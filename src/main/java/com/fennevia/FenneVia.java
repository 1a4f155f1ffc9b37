/*
 * Runs the mod's start-up once, in a fixed order: the registration inits, attribute wiring,
 * loading the server and client TOML files from the loader's config directory, then hooking the
 * server events, and it logs a line when done. The id helper builds a class_2960 from MODID and a
 * path.
 */
package com.fennevia;

import com.fennevia.reg.HSBlocks;
import com.fennevia.reg.HSChunkGenerators;
import com.fennevia.reg.HSEffects;
import com.fennevia.reg.HSEntities;
import com.fennevia.reg.HSItems;
import com.fennevia.reg.HSPlacements;
import com.fennevia.reg.HSSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Mod entrypoint: registries, configs, server events. */
public final class FenneVia implements ModInitializer {

    public static final String MODID = "fennevia";
    public static final Logger LOG =
            LogManager.getLogger(MODID);

    @Override
    public void onInitialize() {
        // These inits run before HSSetup.registerAttributes because it calls get() on HSEntities'
        // types; configs load before the events are hooked.
        HSBlocks.init();
        HSEntities.init();
        HSItems.init();
        HSChunkGenerators.init();
        HSPlacements.init();
        HSSounds.init();
        HSEffects.init();
        HSSetup.registerAttributes();

        HSConfig.SPEC.load(FabricLoader.getInstance()
                .getConfigDir().resolve("fennevia-server.toml"));
        HSClientConfig.SPEC.load(FabricLoader.getInstance()
                .getConfigDir().resolve("fennevia-client.toml"));

        HSServerEvents.register();

        LOG.info("The House Stalker is awake.");
    }

    /**
     * Passes MODID as the first argument, so id("x") builds a class_2960 from "fennevia" and "x".
     */
    public static class_2960 id(String path) {
        return new class_2960(MODID, path);
    }
}
