package com.fennevia.client;

import com.fennevia.reg.HSEffects;

import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-side checks of the local player's haunting effects.
 */
public final class HuntedAtmosphere {
    /** Fog start and end distances. */
    public static final float FOG_NEAR = 0.5f;
    public static final float FOG_FAR = 14f;

    private HuntedAtmosphere() {}

    /** True while the local player has the hunted effect. */
    public static boolean hunted() {
        class_746 player = class_310.method_1551().field_1724;
        // These checks all return false without a local player, such as in menus.
        return player != null && player.method_6059(HSEffects.HUNTED.get());
    }

    /** True while the local player is hunted, infected or witnessed. */
    public static boolean eventActive() {
        class_746 player = class_310.method_1551().field_1724;
        // Any one of these effects switches the dread shader to its intense chain.
        return player != null && (player.method_6059(HSEffects.HUNTED.get())
                || player.method_6059(HSEffects.INFECTED.get())
                || player.method_6059(HSEffects.WITNESSED.get()));
    }

    public static boolean witnessed() {
        class_746 player = class_310.method_1551().field_1724;
        return player != null && player.method_6059(HSEffects.WITNESSED.get());
    }

    public static boolean taken() {
        class_746 player = class_310.method_1551().field_1724;
        return player != null && player.method_6059(HSEffects.TAKEN.get());
    }

    /** Infected, and not also hunted. */
    public static boolean infected() {
        class_746 player = class_310.method_1551().field_1724;
        // Hunted takes precedence, so a player with both effects counts as hunted only.
        return player != null && player.method_6059(HSEffects.INFECTED.get()) && !hunted();
    }
}
