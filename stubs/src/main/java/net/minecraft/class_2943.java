package net.minecraft;

/** Stand-in for EntityDataSerializers (yarn: TrackedDataHandlerRegistry). */
public class class_2943 {
    /**
     * Empty markers here, while the game's serializers also read and write values.
     */
    public static final class_2941<Byte> field_13319 = new class_2941<>() {};
    public static final class_2941<Float> field_13320 = new class_2941<>() {};
    public static final class_2941<Integer> field_13327 = new class_2941<>() {};
}
