package net.minecraft;

/** Stand-in for ClientboundSetTitlesAnimationPacket (yarn: TitleFadeS2CPacket). */
public class class_5905 implements class_2596<class_2602> {
    private final int fadeIn, stay, fadeOut;

    public class_5905(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override
    public String toString() {
        // Unlike the game's packet, toString lists the timings.
        return "times " + fadeIn + " " + stay + " " + fadeOut;
    }
}
