/*
 * Creates the checker placement type, stores it on CheckerPlacement.TYPE, then registers it, all
 * during class loading.
 */
package com.fennevia.reg;

import com.fennevia.clearing.CheckerPlacement;

import net.minecraft.class_6798;
import net.minecraft.class_7923;

public final class HSPlacements {
    private HSPlacements() {
    }

    public static final Ref<class_6798<?>> CHECKER = register();

    private static Ref<class_6798<?>> register() {
        // The lambda is the type's single method, returning CheckerPlacement.CODEC.
        class_6798<CheckerPlacement> type = () -> CheckerPlacement.CODEC;
        // The placement hands this type back as its own.
        CheckerPlacement.TYPE = type;
        return Ref.register(class_7923.field_41148, "checker", type);
    }

    public static void init() {
    }
}
