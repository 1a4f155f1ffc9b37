package net.minecraft;

/** Stand-in for LevelChunkSection (yarn: ChunkSection): the states of a 16x16x16 cube and its block light. */
public class class_2826 {
    /** Indexed by {@link #index}; null while the section is all air. */
    private class_2680[] states;
    private int nonAir;
    /** Stand-in glue: the number of light-emitting blocks, and block light per cell (null while all dark). */
    int emitters;
    byte[] light;

    public class_2680 method_12254(int x, int y, int z) {
        return states == null ? class_2246.field_10124.method_9564() : states[index(x, y, z)];
    }

    public boolean method_38292() { return nonAir == 0; }

    /** Stand-in glue: sets the state at local x,y,z; returns the old one. */
    class_2680 set(int x, int y, int z, class_2680 state) {
        class_2680 air = class_2246.field_10124.method_9564();
        if (states == null) {
            if (state == air) return air;
            states = new class_2680[4096];
            java.util.Arrays.fill(states, air);
        }
        int i = index(x, y, z);
        class_2680 old = states[i];
        states[i] = state;
        nonAir += (state.method_26215() ? 0 : 1) - (old.method_26215() ? 0 : 1);
        emitters += (state.method_26213() > 0 ? 1 : 0) - (old.method_26213() > 0 ? 1 : 0);
        return old;
    }

    /** Stand-in glue: the block light at a cell index. */
    int light(int i) { return light == null ? 0 : light[i]; }

    void setLight(int i, int value) {
        if (light == null) {
            if (value == 0) return;
            light = new byte[4096];
        }
        light[i] = (byte) value;
    }

    /** Stand-in glue: the cell index of local x,y,z. */
    static int index(int x, int y, int z) { return (y & 15) << 8 | (z & 15) << 4 | (x & 15); }
}
