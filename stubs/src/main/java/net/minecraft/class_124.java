package net.minecraft;

/** Stand-in for ChatFormatting (yarn: Formatting). */
public enum class_124 {
    field_1056("italic", false),
    field_1061("red", true),
    field_1063("dark_gray", true),
    field_1064("dark_purple", true),
    field_1065("gold", true),
    field_1067("bold", false),
    field_1068("white", true),
    field_1079("dark_red", true),
    field_1080("gray", true);

    private final String name;
    /** Colours replace each other in a style; other formats add up. */
    final boolean isColor;

    class_124(String name, boolean isColor) {
        this.name = name;
        this.isColor = isColor;
    }

    @Override
    public String toString() { return name; }
}
