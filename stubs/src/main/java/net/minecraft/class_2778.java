package net.minecraft;

/** Stand-in for StairsShape (yarn: StairShape); stairs here stay straight (no neighbour updates). */
public enum class_2778 {
    field_12710("straight");

    private final String name;

    class_2778(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
