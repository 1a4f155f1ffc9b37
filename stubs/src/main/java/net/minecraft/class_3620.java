package net.minecraft;

/** Stand-in for MapColor (yarn: MapColor); there are no maps here, so colours carry nothing. */
public class class_3620 {
    public static final class_3620 field_15977 = new class_3620();
    public static final class_3620 field_15994 = new class_3620();

    private class_3620() {}
}
