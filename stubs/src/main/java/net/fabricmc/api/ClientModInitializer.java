package net.fabricmc.api;

import java.util.*;
import java.util.function.*;

/** Stand-in for ClientModInitializer (Fabric Loader). */
public interface ClientModInitializer {
    abstract void onInitializeClient();
}
