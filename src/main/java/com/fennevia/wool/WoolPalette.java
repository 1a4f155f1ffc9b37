/*
 * Turns one sampled block state into a replacement state through an ordered chain of checks in the
 * static method remap. It keeps no state, so calls need no particular order. Within a call the
 * first matching branch decides, so a block that fits several groups takes the colour of the
 * earliest one.
 */
package com.fennevia.wool;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_3481;

/**
 * Maps the surface block a column was sampled as onto a wool block standing in
 * for it.
 *
 * <p>Returns {@code src} untouched for air, light-emitting blocks, blocks in the
 * two excluded tags and one excluded block. Fluids get their own colours; any
 * other full cube falls back to a single default wool and anything else becomes
 * air.
 */
public final class WoolPalette {

    /**
     * Private constructor, so the class is never instantiated and only its static remap is used.
     */
    private WoolPalette() {}

    /**
     * src itself comes back only from the four pass-through checks. Every other path returns some
     * block's method_9564 default state, so any properties set on src are dropped.
     */
    public static class_2680 remap(class_2680 src) {
        // Air and any state with method_26213() above zero pass through before any tag test, so a
        // light-emitting block in a colour group below still comes back unchanged.
        if (src.method_26215()) return src;
        if (src.method_26213() > 0) return src;

        if (src.method_26164(class_3481.field_15481)
                || src.method_26164(class_3481.field_15479)) {
            return src;
        }
        if (src.method_27852(class_2246.field_9987)) {
            return src;
        }

        // Order matters from here on: a state in both field_15503 and field_29822 matches this
        // branch first and gets field_10170, never field_10113.
        if (src.method_27852(class_2246.field_10219)
                || src.method_27852(class_2246.field_28681)
                || src.method_26164(class_3481.field_15503)) {
            return class_2246.field_10170.method_9564();
        }
        if (src.method_26164(class_3481.field_29822)
                || src.method_27852(class_2246.field_37576)
                || src.method_27852(class_2246.field_10460)) {
            return class_2246.field_10113.method_9564();
        }
        // Returns the same field_10113 as the previous branch, so both groups currently end in one
        // colour.
        if (src.method_26164(class_3481.field_15475)
                || src.method_26164(class_3481.field_15471)
                || src.method_27852(class_2246.field_10504)) {
            return class_2246.field_10113.method_9564();
        }
        if (src.method_26164(class_3481.field_15466)
                || src.method_27852(class_2246.field_9979)
                || src.method_27852(class_2246.field_10467)) {
            return class_2246.field_10490.method_9564();
        }
        if (src.method_27852(class_2246.field_10255)
                || src.method_26164(class_3481.field_25806)
                || src.method_26164(class_3481.field_28992)
                || src.method_26164(class_3481.field_28993)) {
            return class_2246.field_10222.method_9564();
        }
        if (src.method_26164(class_3481.field_29823)
                || src.method_27852(class_2246.field_10491)
                || src.method_27852(class_2246.field_27879)) {
            return class_2246.field_10446.method_9564();
        }
        if (src.method_27852(class_2246.field_10295)
                || src.method_27852(class_2246.field_10225)
                || src.method_27852(class_2246.field_10384)) {
            return class_2246.field_10294.method_9564();
        }

        // Any block carrying a fluid: one colour for field_10164, another for the rest.
        if (src.method_27852(class_2246.field_10382) || !src.method_26227().method_15769()) {
            // Only field_10164 gets field_10095. Every other fluid-bearing state, including
            // field_10382, gets field_10514.
            return src.method_27852(class_2246.field_10164)
                    ? class_2246.field_10095.method_9564()
                    : class_2246.field_10514.method_9564();
        }

        if (src.method_26164(class_3481.field_36265)
                || src.method_27852(class_2246.field_10515)) {
            return class_2246.field_10314.method_9564();
        }
        if (src.method_26164(class_3481.field_25807)
                || src.method_26164(class_3481.field_15465)
                || src.method_27852(class_2246.field_10445)
                || src.method_27852(class_2246.field_9989)) {
            return class_2246.field_10423.method_9564();
        }
        if (src.method_26164(class_3481.field_20341)
                || src.method_27852(class_2246.field_10359)
                || src.method_27852(class_2246.field_10261)
                || src.method_27852(class_2246.field_10545)) {
            return class_2246.field_10028.method_9564();
        }

        // Reached only when no group matched. States that pass this test share field_10222 with
        // the field_10255 group above.
        if (src.method_26234(class_2682.field_12294, class_2338.field_10980)) {
            return class_2246.field_10222.method_9564();
        }
        // Every state that passes none of the tests is replaced by field_10124's default state
        // rather than kept.
        return class_2246.field_10124.method_9564();
    }
}
