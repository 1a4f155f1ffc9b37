package net.minecraft;

/** Stand-in for Half (yarn: BlockHalf). */
public enum class_2760 {
    field_12617("bottom"), field_12619("top");

    private final String name;

    class_2760(String name) { this.name = name; }

    /**
     * Vanilla also gives this name through getSerializedName.
     */
    @Override
    public String toString() { return name; }
}
