package net.fabricmc.api;


/** Stand-in for ClientModInitializer (Fabric Loader). */
public interface ClientModInitializer {
    abstract void onInitializeClient();
}
