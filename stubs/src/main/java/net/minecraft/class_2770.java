package net.minecraft;

/** Stand-in for ClientboundStopSoundPacket (yarn: StopSoundS2CPacket): sound id and category, null = all. */
public class class_2770 implements class_2596<class_2602> {
    private final class_2960 sound;
    private final class_3419 category;

    public class_2770(class_2960 sound, class_3419 category) {
        this.sound = sound;
        this.category = category;
    }

    @Override
    public String toString() {
        return "stopsound " + (sound == null ? "*" : sound) + " " + (category == null ? "*" : category);
    }
}
