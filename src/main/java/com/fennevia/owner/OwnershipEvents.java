package com.fennevia.owner;

import it.unimi.dsi.fastutil.longs.LongArrayList;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

/** Fabric API block and piston callbacks into the record. Server-side only. */
public final class OwnershipEvents {
  private OwnershipEvents() {}

  /**
   * Piston position to the packed positions of the player-placed blocks it is about to push.
   * Stashed pre so the post step can clear and re-set exactly the cells that moved.
   */
  private static final java.util.Map<net.minecraft.class_2338, LongArrayList> PENDING_PISTON_MOVES =
      new java.util.HashMap<>();

  public static void register() {
    // getOrNull gives null off the server, so client-side breaks are ignored.
    PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
      PlacedBlocks data = PlacedBlocks.getOrNull(level);
      if (data != null) data.setPlaced(pos, false);
    });
  }

  /** Hooked from {@link PlacementCapture} on a write inside an open placement window. */
  public static void onPlaced(net.minecraft.class_1936 level, net.minecraft.class_2338 pos) {
    PlacedBlocks data = PlacedBlocks.getOrNull(level);
    if (data != null) data.setPlaced(pos, true);
  }

  /** Clears every cell in an explosion's affected list. */
  public static void onExploded(net.minecraft.class_1937 level,
      java.util.List<net.minecraft.class_2338> affected) {
    // Only server levels hold a record.
    if (!(level instanceof net.minecraft.class_3218 server)) return;
    PlacedBlocks data = PlacedBlocks.get(server);
    for (net.minecraft.class_2338 pos : affected) {
      data.setPlaced(pos, false);
    }
  }

  /**
   * Stashes which of the blocks the piston will push are player-placed, and clears
   * the cells of the blocks it will destroy; {@link #onPistonPost} moves the stashed
   * cells to their new positions.
   */
  public static void onPistonPre(net.minecraft.class_1937 level,
                                  net.minecraft.class_2338 piston,
                                  net.minecraft.class_2674 resolver) {
    if (!(level instanceof net.minecraft.class_3218 server)) return;
    if (resolver == null) return;
    PlacedBlocks data = PlacedBlocks.get(server);

    LongArrayList owned = new LongArrayList();
    for (net.minecraft.class_2338 pos : resolver.method_11541()) {
      if (data.isPlayerPlaced(pos)) {
        owned.add(pos.method_10063());
      }
    }
    // Destroyed blocks are cleared here and never moved, so post only handles the pushed list.
    for (net.minecraft.class_2338 pos : resolver.method_11536()) {
      data.setPlaced(pos, false);
    }

    // With nothing to move, any older stash for this piston is dropped so post cannot replay it.
    if (owned.isEmpty()) {
      PENDING_PISTON_MOVES.remove(piston);
    } else {
      PENDING_PISTON_MOVES.put(piston.method_10062(), owned);
    }
  }

  /**
   * Takes the cells stashed in {@link #onPistonPre}, clears their old positions and
   * sets them again at old pos + move direction.
   */
  public static void onPistonPost(net.minecraft.class_1937 level,
                                   net.minecraft.class_2338 piston,
                                   net.minecraft.class_2350 move) {
    // The stash is removed before the level check, so it is consumed even when nothing is applied.
    LongArrayList owned = PENDING_PISTON_MOVES.remove(piston);
    if (owned == null || !(level instanceof net.minecraft.class_3218 server)) return;
    PlacedBlocks data = PlacedBlocks.get(server);
    // Clear old positions then set new ones, in two passes so an overlapping
    // old/new stack never clobbers a freshly-set cell.
    net.minecraft.class_2338.class_2339 scratch = new net.minecraft.class_2338.class_2339();
    // For example, owned cells at 5 and 6 pushed +1 in one pass would go clear 5, set 6, clear 6,
    // set 7, losing 6.
    for (int i = 0; i < owned.size(); i++) {
      scratch.method_10101(net.minecraft.class_2338.method_10092(owned.getLong(i)));
      data.setPlaced(scratch, false);
    }
    for (int i = 0; i < owned.size(); i++) {
      scratch.method_10101(net.minecraft.class_2338.method_10092(owned.getLong(i)))
          .method_10098(move);
      data.setPlaced(scratch, true);
    }
  }

  /** Drops a stashed piston move without applying it. */
  public static void cancelPistonMove(net.minecraft.class_2338 piston) {
    PENDING_PISTON_MOVES.remove(piston);
  }

  /** Clears any stashed moves. */
  public static void clearPendingMoves() {
    PENDING_PISTON_MOVES.clear();
  }
}
