/*
 * Three constant world keys, each pairing the registry key class_7924.field_41223 with an id; keys
 * built from the same registry and id are equal, so any code building the same pair gets a key
 * equal to these.
 */
package com.fennevia.reg;

import com.fennevia.FenneVia;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class HSDimensions {
    private HSDimensions() {
    }

    /**
     * These only build keys and register nothing; each id comes from FenneVia.id.
     */
    public static final class_5321<class_1937> HOTEL =
        class_5321.method_29179(class_7924.field_41223, FenneVia.id("hotel"));

    public static final class_5321<class_1937> WOOL =
        class_5321.method_29179(class_7924.field_41223, FenneVia.id("wool"));

    public static final class_5321<class_1937> CLEARING =
        class_5321.method_29179(class_7924.field_41223, FenneVia.id("clearing"));
}
