/*
 * Defines a lantern block with one boolean state property, LIT, which starts true: the constructor
 * sets that default, the builder hook registers the property, and the interaction handler flips it
 * on one side only, writes the new state back at the same position and plays a sound chosen by the
 * new value.
 */
package com.fennevia.block;

import net.minecraft.class_10;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * Decorative lantern. Right-click toggles LIT and plays a sound at low volume.
 */
public final class ClaimLanternBlock extends class_2248 {

    public static final class_2746 LIT = class_2741.field_12548;

    public ClaimLanternBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(LIT, Boolean.TRUE));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registering LIT here is what lets the constructor and the interaction handler read and
        // set it on this block's states.
        builder.method_11667(new class_2769[]{LIT});
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                  class_1268 hand, class_3965 hit) {
        if (level.field_9236) return class_1269.field_5812;
        boolean nowLit = !state.method_11654(LIT);
        level.method_8652(pos, state.method_11657(LIT, nowLit), 3);
        // Lighting plays the first sound at pitch 1.1 and darkening plays the second at pitch 0.9,
        // both at volume 0.6.
        level.method_8396(null, pos,
                nowLit ? class_3417.field_15145 : class_3417.field_15102,
                class_3419.field_15245,
                0.6f, nowLit ? 1.1f : 0.9f);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        return false;
    }
}
