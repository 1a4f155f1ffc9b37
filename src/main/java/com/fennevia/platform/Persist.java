package com.fennevia.platform;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

/**
 * Access to an entity's persistent data compound.
 */
public final class Persist {

  /** Key of the part of the persistent data meant to survive death. */
  public static final String SURVIVES_DEATH = "PlayerPersisted";

  private Persist() {}

  /** The entity's persistent data compound. */
  public static class_2487 of(class_1297 entity) {
    // Throws ClassCastException for an entity that does not implement PersistentDataHolder.
    return ((PersistentDataHolder) entity).fennevia$persistentData();
  }
}
