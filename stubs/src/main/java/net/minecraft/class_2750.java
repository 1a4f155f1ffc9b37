package net.minecraft;

/** Stand-in for DoorHingeSide (yarn: DoorHinge). */
public enum class_2750 {
    field_12588("left"), field_12586("right");

    private final String name;

    class_2750(String name) { this.name = name; }

    /**
     * Vanilla also gives this name through getSerializedName.
     */
    @Override
    public String toString() { return name; }
}
