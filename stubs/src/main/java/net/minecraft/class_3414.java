package net.minecraft;

/** Stand-in for SoundEvent (yarn: SoundEvent): a sound id. */
public class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) { this.id = id; }

    public static class_3414 method_47908(class_2960 id) { return new class_3414(id); }

    /** Stand-in glue: the sound's id, e.g. minecraft:block.wool.break. */
    public class_2960 id() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
