package net.minecraft;

/** Stand-in for BedPart (yarn: BedPart). */
public enum class_2742 {
    field_12557("foot"), field_12560("head");

    private final String name;

    class_2742(String name) { this.name = name; }

    /**
     * Vanilla also gives this name through getSerializedName.
     */
    @Override
    public String toString() { return name; }
}
