package com.fennevia.owner;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * One flag per block position in a single chunk, packed 16*16*16 into a
 * {@code long[64]} per occupied 16-tall section; an empty section has no entry.
 * The packing is {@code (y&15)<<8 | (z&15)<<4 | (x&15)}, using the low nibble
 * of all three axes.
 * <p>
 * Not thread-safe.
 */
final class ChunkOwnership {

  /**
   * 4096 cells at one bit each, so a section is 64 longs.
   */
  private static final int LONGS_PER_SECTION = 16 * 16 * 16 / Long.SIZE; // 64

  /** Section y index to its 4096-bit block. */
  private final Int2ObjectMap<long[]> sections = new Int2ObjectOpenHashMap<>();

  /**
   * Gives 0..4095. For example x=17, y=35, z=2 gives 3<<8 | 2<<4 | 1 = 801, which is word 12, bit
   * 33.
   */
  private static int index(int x, int y, int z) {
    return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
  }

  boolean get(int x, int y, int z) {
    // The arithmetic shift floors negative y, so y=-1 is section -1 and in-section row 15.
    long[] bits = sections.get(y >> 4);
    if (bits == null) return false;
    int i = index(x, y, z);
    return (bits[i >>> 6] & (1L << (i & 63))) != 0;
  }

  /**
   * @return {@code true} if this call changed the stored bit, so the caller can
   *     skip marking the world dirty on a no-op write
   */
  boolean set(int x, int y, int z, boolean placed) {
    int sectionY = y >> 4;
    long[] bits = sections.get(sectionY);
    if (bits == null) {
      // Clearing a cell in an absent section changes nothing and allocates nothing.
      if (!placed) return false;
      bits = new long[LONGS_PER_SECTION];
      sections.put(sectionY, bits);
    }
    int i = index(x, y, z);
    int word = i >>> 6;
    long mask = 1L << (i & 63);
    long before = bits[word];
    long after = placed ? before | mask : before & ~mask;
    if (before == after) return false;
    bits[word] = after;
    // Dropping an all-zero section keeps isEmpty() true exactly when no bit is set.
    if (!placed && isEmpty(bits)) sections.remove(sectionY); // don't accumulate dead sections
    return true;
  }

  int count() {
    int total = 0;
    for (long[] bits : sections.values()) {
      for (long word : bits) total += Long.bitCount(word);
    }
    return total;
  }

  boolean isEmpty() {
    return sections.isEmpty();
  }

  private static boolean isEmpty(long[] bits) {
    for (long word : bits) {
      if (word != 0) return false;
    }
    return true;
  }

  /** Serialises to NBT; only occupied sections are written. */
  net.minecraft.class_2499 save() {
    net.minecraft.class_2499 list = new net.minecraft.class_2499();
    for (Int2ObjectMap.Entry<long[]> entry : sections.int2ObjectEntrySet()) {
      net.minecraft.class_2487 tag = new net.minecraft.class_2487();
      tag.method_10569("y", entry.getIntKey());
      tag.method_10564("b", entry.getValue());
      list.add(tag);
    }
    return list;
  }

  void load(net.minecraft.class_2499 list) {
    // Load replaces the whole state; nothing from before survives.
    sections.clear();
    for (int i = 0; i < list.size(); i++) {
      net.minecraft.class_2487 tag = list.method_10602(i);
      long[] bits = tag.method_10565("b");
      // A wrong-length array would overrun or underfill get/set. An all-zero one would make
      // isEmpty() report false for a chunk with no cells.
      if (bits.length != LONGS_PER_SECTION || isEmpty(bits)) continue; // corrupt or pointless
      sections.put(tag.method_10550("y"), bits);
    }
  }

  static net.minecraft.class_2499 emptyList() {
    return new net.minecraft.class_2499();
  }

  static boolean isListTag(net.minecraft.class_2520 tag) {
    return tag instanceof net.minecraft.class_2499;
  }
}
