package net.fabricmc.api;

import java.util.*;
import java.util.function.*;

/** Stand-in for ModInitializer (Fabric Loader). */
public interface ModInitializer {
    abstract void onInitialize();
}
