package net.minecraft;

/** Stand-in for SoundSource (yarn: SoundCategory). */
public enum class_3419 {
    /**
     * Only three of the game's categories.
     */
    field_15245("block"), field_15248("player"), field_15251("hostile");

    private final String name;

    class_3419(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
