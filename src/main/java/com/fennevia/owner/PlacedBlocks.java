package com.fennevia.owner;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

/**
 * The player-placed block cells of one level, kept per chunk.
 * <p>
 * {@link #isPlayerPlaced(int, int, int)} resolves through a two-level index so
 * that a miss on an untouched chunk allocates nothing and stops at the first
 * null.
 * <p>
 * The record is marked dirty only when a stored bit actually changes; state
 * loaded from disk is clean until the next real write.
 */
public final class PlacedBlocks extends net.minecraft.class_18 {

  private static final org.apache.logging.log4j.Logger LOG = org.apache.logging.log4j.LogManager.getLogger("fennevia/placed");

  /** A record in any other format is not migrated; loading starts empty. */
  private static final int FORMAT = 1;
  public static final String FILE = "fennevia_placed";

  /** Chunk position ({@code ChunkPos.method_8324}) to that chunk's occupancy. */
  private final Long2ObjectMap<ChunkOwnership> chunks = new Long2ObjectOpenHashMap<>();

  /** Each level has its own data storage, so each dimension gets its own record. */
  public static PlacedBlocks get(net.minecraft.class_3218 level) {
    // load reads an existing record; the constructor supplies a fresh one when there is none.
    return level.method_17983()
        .method_17924(PlacedBlocks::load, PlacedBlocks::new, FILE);
  }

  public static PlacedBlocks getOrNull(net.minecraft.class_1936 level) {
    // Non-server levels get null, and every caller must check for it.
    return level instanceof net.minecraft.class_3218 server ? get(server) : null;
  }

  public boolean isPlayerPlaced(net.minecraft.class_2338 pos) {
    return isPlayerPlaced(pos.method_10263(), pos.method_10264(), pos.method_10260());
  }

  public boolean isPlayerPlaced(int x, int y, int z) {
    // An untracked chunk answers false here, before any section lookup.
    ChunkOwnership chunk = chunks.get(net.minecraft.class_1923.method_8331(net.minecraft.class_4076.method_18675(x), net.minecraft.class_4076.method_18675(z)));
    return chunk != null && chunk.get(x, y, z);
  }

  public int countInChunk(net.minecraft.class_1923 pos) {
    ChunkOwnership chunk = chunks.get(pos.method_8324());
    return chunk == null ? 0 : chunk.count();
  }

  public int trackedChunkCount() {
    return chunks.size();
  }

  /**
   * Marks or clears one cell and dirties the record if the stored bit changed,
   * so the change reaches disk.
   */
  public void setPlaced(net.minecraft.class_2338 pos, boolean placed) {
    setPlaced(pos.method_10263(), pos.method_10264(), pos.method_10260(), placed);
  }

  public void setPlaced(int x, int y, int z, boolean placed) {
    long key = net.minecraft.class_1923.method_8331(net.minecraft.class_4076.method_18675(x), net.minecraft.class_4076.method_18675(z));
    ChunkOwnership chunk = chunks.get(key);
    if (chunk == null) {
      // Clearing in an untracked chunk must not create an empty entry.
      if (!placed) return; // nothing recorded, nothing to erase
      chunk = new ChunkOwnership();
      chunks.put(key, chunk);
    }
    if (chunk.set(x, y, z, placed)) {
      // Only a real bit change dirties the record, so no-op writes don't force a save.
      method_80();
      // Keeps the rule that every stored chunk has at least one cell, so trackedChunkCount counts
      // occupied chunks only.
      if (chunk.isEmpty()) chunks.remove(key); // don't accumulate dead chunks
    }
  }

  public void clearChunk(net.minecraft.class_1923 pos) {
    // Dirties only if a chunk was actually tracked.
    if (chunks.remove(pos.method_8324()) != null) method_80();
  }

  /**
   * Loads defensively. A malformed section costs the cells it held, not the
   * whole record.
   */
  public static PlacedBlocks load(net.minecraft.class_2487 tag) {
    PlacedBlocks data = new PlacedBlocks();
    // Any mismatch, older or newer, yields an empty record rather than a partial read.
    if (tag.method_10550("format") != FORMAT) {
      LOG.warn("Placed-block record is format {} but this build reads {}; starting empty.", tag.method_10550("format"), FORMAT);
      return data;
    }
    net.minecraft.class_2499 list = tag.method_10554("chunks", 10);
    for (int i = 0; i < list.size(); i++) {
      net.minecraft.class_2487 entry = list.method_10602(i);
      ChunkOwnership chunk = new ChunkOwnership();
      chunk.load(entry.method_10554("s", 10));
      // Chunks whose sections were all rejected are not stored, keeping the no-empty-chunk rule
      // after load.
      if (!chunk.isEmpty()) data.chunks.put(entry.method_10537("p"), chunk);
    }
    return data;
  }

  @Override
  public net.minecraft.class_2487 method_75(net.minecraft.class_2487 tag) {
    tag.method_10569("format", FORMAT);
    net.minecraft.class_2499 list = new net.minecraft.class_2499();
    for (it.unimi.dsi.fastutil.longs.LongIterator keys = chunks.keySet().iterator();
        keys.hasNext();) {
      long key = keys.nextLong();
      ChunkOwnership chunk = chunks.get(key);
      // Empty chunks are skipped so they never reach disk.
      if (chunk.isEmpty()) continue;
      net.minecraft.class_2487 entry = new net.minecraft.class_2487();
      entry.method_10544("p", key);
      entry.method_10566("s", chunk.save());
      list.add(entry);
    }
    tag.method_10566("chunks", list);
    return tag;
  }
}
