/*
 * Registers four marker effects as soon as the class loads, all instances of one private subclass
 * that differ only in the colour passed to its constructor; TAKEN_TICKS is a plain duration
 * constant and is not registered.
 */
package com.fennevia.reg;

import net.minecraft.class_1291;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public final class HSEffects {
    private HSEffects() {
    }

    public static final Ref<class_1291> HUNTED = Ref.register(class_7923.field_41174, "hunted",
        new HuntedEffect(0x8B0000));

    public static final Ref<class_1291> INFECTED = Ref.register(class_7923.field_41174, "infected",
        new HuntedEffect(0x1B2A5E));

    public static final Ref<class_1291> WITNESSED = Ref.register(class_7923.field_41174, "witnessed",
        new HuntedEffect(0xFF2200));

    public static final Ref<class_1291> TAKEN = Ref.register(class_7923.field_41174, "taken",
        new HuntedEffect(0x000000));

    /** Three and a half seconds. */
    public static final int TAKEN_TICKS = 70;

    public static void init() {
    }

    private static final class HuntedEffect extends class_1291 {
        /**
         * Each instance gets the same category constant, class_4081.field_18272; only the colour
         * varies.
         */
        private HuntedEffect(int color) {
            super(class_4081.field_18272, color);
        }

        // These effects never apply anything per tick; they only mark the entity.
        @Override
        public boolean method_5552(int duration, int amplifier) {
            return false;
        }
    }
}
