package net.minecraft;

import java.net.URL;
import java.util.Optional;

/**
 * Stand-in for ResourceManager (yarn: ResourceManager): the assets on the class path, where the
 * mod's jar and the game's put them ({@code assets/<namespace>/<path>}).
 */
public interface class_3300 {
    default Optional<class_3298> method_14486(class_2960 id) {
        String[] parts = id.toString().split(":", 2);
        URL url = class_3300.class.getClassLoader().getResource("assets/" + parts[0] + "/" + parts[1]);
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
