/*
 * Registers five sound events at class load; each is built with method_47908 from FenneVia.id of
 * the same path string it is registered under, so the registry id and the event's own id both come
 * from that one string.
 */
package com.fennevia.reg;

import com.fennevia.FenneVia;

import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class HSSounds {
    private HSSounds() {
    }

    public static final Ref<class_3414> PROXIMITY = Ref.register(class_7923.field_41172, "proximity",
        class_3414.method_47908(FenneVia.id("proximity")));

    public static final Ref<class_3414> JUMPSCARE = Ref.register(class_7923.field_41172, "jumpscare",
        class_3414.method_47908(FenneVia.id("jumpscare")));

    public static final Ref<class_3414> COUNTDOWN = Ref.register(class_7923.field_41172, "countdown",
        class_3414.method_47908(FenneVia.id("countdown")));

    public static final Ref<class_3414> NEAR = Ref.register(class_7923.field_41172, "near",
        class_3414.method_47908(FenneVia.id("near")));

    public static final Ref<class_3414> WOOL_AMBIENCE = Ref.register(class_7923.field_41172, "wool_ambience",
        class_3414.method_47908(FenneVia.id("wool_ambience")));

    /**
     * Calling it loads the class and runs all five registrations.
     */
    public static void init() {
    }
}
