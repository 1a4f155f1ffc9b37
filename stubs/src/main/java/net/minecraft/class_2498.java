package net.minecraft;

/** Stand-in for SoundType (yarn: BlockSoundGroup): a block's break, step and place sounds (block.NAME.break etc.). */
public class class_2498 {
    public static final class_2498 field_11537 = of("glass");
    public static final class_2498 field_17734 = of("lantern");
    /** Stand-in glue: the other vanilla groups the blocks here use. */
    public static final class_2498 STONE = of("stone");
    public static final class_2498 WOOD = of("wood");
    public static final class_2498 WOOL = of("wool");
    public static final class_2498 GRASS = of("grass");
    public static final class_2498 GRAVEL = of("gravel");
    public static final class_2498 SAND = of("sand");
    public static final class_2498 SNOW = of("snow");
    public static final class_2498 METAL = of("metal");
    public static final class_2498 MUD = of("mud");
    public static final class_2498 MOSS = of("moss");
    public static final class_2498 DEEPSLATE = of("deepslate");
    public static final class_2498 NETHERRACK = of("netherrack");
    public static final class_2498 CANDLE = of("candle");

    private final class_3414 breakSound;
    private final class_3414 stepSound;
    private final class_3414 placeSound;

    /**
     * Holds no volume, pitch, hit or fall sound, all of which the game's SoundType carries.
     */
    private class_2498(class_3414 breakSound, class_3414 stepSound, class_3414 placeSound) {
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
    }

    private static class_2498 of(String name) {
        String path = "block." + name + ".";
        return new class_2498(class_3417.event(path + "break"), class_3417.event(path + "step"), class_3417.event(path + "place"));
    }

    public class_3414 method_10594() { return stepSound; }

    public class_3414 method_10595() { return breakSound; }

    /** Stand-in glue: the sound a placed block makes. */
    public class_3414 placeSound() { return placeSound; }
}
