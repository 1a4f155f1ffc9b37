package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for SoundEvents (yarn: SoundEvents): the vanilla sounds used here, registered under their vanilla ids. */
public class class_3417 {
    private static final Map<String, class_3414> BY_PATH = new HashMap<>();

    /**
     * Only these sounds and those asked for through event are registered, where the game registers
     * all of them at class load.
     */
    public static final class_3414 field_14664 = event("block.wooden_door.open");
    public static final class_3414 field_14669 = event("block.portal.trigger");
    public static final class_3414 field_14696 = event("entity.enderman.ambient");
    public static final class_3414 field_14716 = event("block.portal.travel");
    public static final class_3414 field_14802 = event("block.portal.ambient");
    public static final class_3414 field_14879 = event("entity.enderman.teleport");
    public static final class_3414 field_14983 = event("block.wool.break");
    public static final class_3414 field_15013 = event("item.firecharge.use");
    public static final class_3414 field_15048 = event("block.wool.fall");
    public static final class_3414 field_15053 = event("block.wood.step");
    public static final class_3414 field_15081 = event("block.glass.break");
    public static final class_3414 field_15102 = event("block.fire.extinguish");
    public static final class_3414 field_15145 = event("item.flintandsteel.use");
    public static final class_3414 field_15152 = event("entity.generic.explode");
    public static final class_3414 field_15222 = event("entity.generic.extinguish_fire");
    public static final class_3414 field_26980 = event("block.amethyst_block.chime");
    public static final class_3414 field_28081 = event("block.sculk_sensor.clicking");
    public static final class_6880<class_3414> field_14564 = holder(event("ambient.cave"));


    /** Stand-in glue: the vanilla sound minecraft:path, registered the first time it is asked for. */
    public static class_3414 event(String path) {
        return BY_PATH.computeIfAbsent(path, p -> class_2378.method_10230(class_7923.field_41172, new class_2960("minecraft", p),
                class_3414.method_47908(new class_2960("minecraft", p))));
    }

    /**
     * Unlike the game's registry reference, this holder just wraps the sound.
     */
    private static class_6880<class_3414> holder(class_3414 sound) {
        return () -> sound;
    }
}
