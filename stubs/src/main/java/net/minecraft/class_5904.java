/*
 * Holds the title text only, with no network encoding, unlike the real packet.
 */
package net.minecraft;

/** Stand-in for ClientboundSetTitleTextPacket (yarn: TitleS2CPacket). */
public class class_5904 implements class_2596<class_2602> {
    private final class_2561 text;

    public class_5904(class_2561 text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "title " + text;
    }
}
