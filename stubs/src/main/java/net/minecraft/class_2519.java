package net.minecraft;

/** Stand-in for StringTag (yarn: NbtString). */
public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = value; }

    public static class_2519 method_23256(String value) { return new class_2519(value); }

    /** Stand-in glue: the string held. */
    public String value() { return value; }

    public class_2520 method_10707() { return this; }

    public int typeId() { return 8; }

    /**
     * The game uses single quotes when the first quote inside the text is a double one.
     */
    @Override
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
