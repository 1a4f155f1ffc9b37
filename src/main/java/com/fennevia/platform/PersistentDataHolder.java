package com.fennevia.platform;

import net.minecraft.class_2487;

/** Implemented by entities to expose their persistent data compound. */
public interface PersistentDataHolder {
  /**
   * The fennevia$ prefix keeps this name apart from the entity's own methods.
   */
  class_2487 fennevia$persistentData();
}
