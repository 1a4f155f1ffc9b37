package net.minecraft.server.standin;

import java.io.InputStream;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7923;
import net.minecraft.client.standin.StandinClient;

import standin.launcher.Launcher;

/**
 * Stand-in for the game's start: runs the mod's entrypoints as Fabric Loader does, then starts
 * the stand-in dedicated server (or the client with its integrated server) in the run folder.
 * Loaded inside the launcher's transforming class loader.
 */
public final class StandinGame {

    private StandinGame() {}

    /** Runs the dedicated server (or the client) on the console until {@code stop} or the end of the console's input. */
    public static void main(Path runDir, boolean client, InputStream console) throws Exception {
        initMods(runDir, client);
        if (client) {
            StandinClient.run(runDir, console);
        } else {
            StandinServer.start(runDir, System.out).run(console);
        }
    }

    /**
     * Registers the vanilla content, sets the game folder and calls the {@code main} entrypoints,
     * then the {@code client} ones.
     */
    public static void initMods(Path runDir, boolean client) throws Exception {
        class_7923.bootstrap();
        FabricLoader.Instance.setGameDir(runDir);
        for (String name : Launcher.entrypoints("main")) {
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        if (client) {
            for (String name : Launcher.entrypoints("client")) {
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}
