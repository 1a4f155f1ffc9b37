package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

import standin.launcher.Launcher;

/**
 * Stand-in for Fabric Loader's FabricLoader: the game folder is the run folder the stand-in game
 * was started in; the mods loaded are the ones fabric.mod.json names.
 */
public interface FabricLoader {

    /** Set by the stand-in game when it starts in a run folder. */
    final class Instance implements FabricLoader {
        private static final Instance INSTANCE = new Instance();
        private Path gameDir = Paths.get("").toAbsolutePath();

        public static void setGameDir(Path dir) {
            INSTANCE.gameDir = dir;
        }

        @Override
        public Path getGameDir() {
            return gameDir;
        }
    }

    static FabricLoader getInstance() {
        return Instance.INSTANCE;
    }

    Path getGameDir();

    default Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    default boolean isModLoaded(String id) {
        return Launcher.modIds().contains(id);
    }
}
