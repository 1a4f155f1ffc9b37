package net.minecraft;

/** Stand-in for DoubleBlockHalf (yarn: DoubleBlockHalf). */
public enum class_2756 {
    field_12607("lower"), field_12609("upper");

    private final String name;

    class_2756(String name) { this.name = name; }

    /**
     * Vanilla also gives this name through getSerializedName.
     */
    @Override
    public String toString() { return name; }
}
