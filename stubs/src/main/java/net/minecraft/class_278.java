package net.minecraft;

/** Stand-in for AbstractUniform (yarn: Uniform): a shader uniform's name and values; a dummy takes none. */
public class class_278 {
    private final String name;
    private final float[] values;
    private boolean set;

    protected class_278(String name, float[] values) {
        this.name = name;
        this.values = values;
    }

    public void method_1249(float x, float y, float z) { set(x, y, z); }
    public void method_1255(float x, float y) { set(x, y); }

    /** Stand-in glue: sets the first values (as many as the uniform holds). */
    void set(float... v) {
        System.arraycopy(v, 0, values, 0, Math.min(v.length, values.length));
        set = true;
    }

    /** Stand-in glue: whether a post chain or the game has set it since the program declared it. */
    boolean isSet() { return set; }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('=');
        for (int i = 0; i < values.length; i++) text.append(i == 0 ? "" : " ").append(String.format("%.3f", values[i]));
        return text.toString();
    }
}
