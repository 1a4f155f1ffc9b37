package com.fennevia.wool;

import net.minecraft.class_3222;

/** Reaches the wool ambience's package-private schedule from the boss package's test. */
public final class WoolMusicAccess {

    private WoolMusicAccess() {}

    public static void keepPlaying(class_3222 player) {
        WoolChase.WoolMusic.keepPlaying(player);
    }

    public static void stop(class_3222 player) {
        WoolChase.WoolMusic.stop(player);
    }
}
