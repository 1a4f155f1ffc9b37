package com.fennevia.platform;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;

/**
 * Cross-dimension movement through {@link FabricDimensions#teleport}, with the
 * portal sound made skippable.
 */
public final class Teleport {
  private Teleport() {}

  /**
   * Set while a send runs whose {@link Arrival} declines the portal sound.
   * Read through {@link #suppressingPortalSound()}.
   */
  private static boolean silent;

  /** Teleports to the spot the arrival chooses and returns the entity the teleport returns. */
  public static net.minecraft.class_1297 send(
      net.minecraft.class_1297 entity, net.minecraft.class_3218 destination, Arrival arrival) {
    // The target is chosen before leaving runs, so both see the entity where it started.
    net.minecraft.class_5454 target = arrival.where(entity, destination);
    arrival.leaving(entity, destination);
    silent = !arrival.playsPortalSound();
    try {
      return FabricDimensions.teleport(
          entity, destination, target);
    } finally {
      // Reset in finally so a failed teleport cannot leave later sends silent.
      silent = false;
    }
  }

  public static boolean suppressingPortalSound() {
    return silent;
  }
}
