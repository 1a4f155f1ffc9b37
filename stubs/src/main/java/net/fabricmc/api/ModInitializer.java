package net.fabricmc.api;


/** Stand-in for ModInitializer (Fabric Loader). */
public interface ModInitializer {
    abstract void onInitialize();
}
