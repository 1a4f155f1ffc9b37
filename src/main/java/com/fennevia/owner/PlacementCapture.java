package com.fennevia.owner;

/**
 * Turns block writes into a new-placement signal. {@link #open} starts a
 * window for exactly one level, {@link #close} ends it, and only a non-air
 * write to that level inside the window counts as player-placed.
 */
public final class PlacementCapture {
  private PlacementCapture() {}

  /** Null while no placement window is open. */
  private static net.minecraft.class_1936 level;

  public static void open(net.minecraft.class_1936 placingIn) {
    level = placingIn;
  }

  public static void close() {
    level = null;
  }

  /** Records a write as player-placed if it is non-air and falls inside the open window. */
  public static void record(net.minecraft.class_1936 written, net.minecraft.class_2338 pos,
      net.minecraft.class_2680 state) {
    // Identity comparison: a write to any other level, or a write of air, is ignored.
    if (level == null || written != level || state.method_26215()) return;
    // Both the placed-block record and the server events are told.
    OwnershipEvents.onPlaced(written, pos);
    com.fennevia.HSServerEvents.onBlockPlaced(written, pos);
  }
}
