package com.fennevia.platform;

/**
 * Where and how a teleported entity lands. Each caller supplies its own.
 */
public interface Arrival {
  /** The position and facing to arrive at. */
  net.minecraft.class_5454 where(net.minecraft.class_1297 entity, net.minecraft.class_3218 destination);

  /**
   * Runs before the move, while the entity is still where it started. Optional.
   */
  default void leaving(net.minecraft.class_1297 entity, net.minecraft.class_3218 destination) {}

  /**
   * Whether {@code send} may play the portal sound. Defaults to allowed.
   */
  default boolean playsPortalSound() { return true; }
}
