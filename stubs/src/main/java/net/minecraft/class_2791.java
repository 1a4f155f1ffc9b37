package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ChunkAccess (yarn: Chunk): a 16-wide column of sections over the level's height,
 * with its heightmaps and block entities.
 */
public abstract class class_2791 implements class_1922 {
    private final class_1923 pos;
    private final int minY;
    private final int height;
    private final class_2826[] sections;
    /** Per heightmap type: the lowest free y above the highest counting block of each column. */
    private final int[][] heightmaps = new int[class_2902.class_2903.values().length][256];
    /** Stand-in glue: block entities by packed position. */
    final Map<Long, class_2586> blockEntities = new HashMap<>();

    protected class_2791(class_1923 pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        sections = new class_2826[method_32890()];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826();
        for (int[] map : heightmaps) java.util.Arrays.fill(map, minY);
    }

    public class_1923 method_12004() { return pos; }

    @Override
    public int method_31607() { return minY; }

    @Override
    public int method_31605() { return height; }

    @Override
    public class_2680 method_8320(class_2338 p) {
        int y = p.method_10264();
        if (y < minY || y >= minY + height) return class_2246.field_10124.method_9564();
        return sections[(y - minY) >> 4].method_12254(p.method_10263() & 15, y & 15, p.method_10260() & 15);
    }

    @Override
    public class_2586 method_8321(class_2338 p) { return blockEntities.get(p.method_10063()); }

    public int method_12005(class_2902.class_2903 type, int x, int z) {
        return heightmaps[type.ordinal()][(z & 15) << 4 | (x & 15)] - 1;
    }

    public void method_12007(class_2586 entity) { blockEntities.put(entity.pos().method_10063(), entity); }

    /**
     * Sets a state; heightmaps follow. A changed block loses its block entity and gets the one its
     * block makes for the new state, if any.
     */
    public class_2680 method_12010(class_2338 p, class_2680 state, boolean moved) {
        int x = p.method_10263(), y = p.method_10264(), z = p.method_10260();
        if (y < minY || y >= minY + height) return null;
        class_2680 old = sections[(y - minY) >> 4].set(x, y, z, state);
        if (old == state) return old;
        int now = class_2902.class_2903.mask(state), was = class_2902.class_2903.mask(old);
        for (int type = 0; (now | was) != 0 && type < heightmaps.length; type++) {
            int[] map = heightmaps[type];
            int i = (z & 15) << 4 | (x & 15), bit = 1 << type;
            if ((now & bit) != 0) {
                if (y >= map[i]) map[i] = y + 1;
            } else if (y == map[i] - 1) {
                int top = y - 1;
                class_2338.class_2339 at = new class_2338.class_2339();
                while (top >= minY && (class_2902.class_2903.mask(method_8320(at.method_10103(x, top, z))) & bit) == 0) top--;
                map[i] = top + 1;
            }
        }
        if (old.method_26204() != state.method_26204()) {
            if (!blockEntities.isEmpty()) blockEntities.remove(p.method_10063());
            class_2586 entity = state.method_26204().createBlockEntity(p.method_10062(), state);
            if (entity != null) blockEntities.put(p.method_10063(), entity);
        }
        return old;
    }

    public class_2826 method_38259(int index) { return sections[index]; }
}
