/*
 * Holds the two chunk generator codec refs; calling the empty init loads the class and so runs
 * both registrations before anything reads HOTEL or WOOL.
 */
package com.fennevia.reg;

import com.fennevia.hotel.HotelChunkGenerator;
import com.fennevia.wool.WoolChunkGenerator;
import com.mojang.serialization.Codec;

import net.minecraft.class_2794;
import net.minecraft.class_7923;

public final class HSChunkGenerators {
    private HSChunkGenerators() {
    }

    /**
     * Both codecs are registered when the class loads, under ids made by FenneVia.id.
     */
    public static final Ref<Codec<? extends class_2794>> HOTEL = Ref.register(
        class_7923.field_41157, "hotel", HotelChunkGenerator.CODEC);

    public static final Ref<Codec<? extends class_2794>> WOOL = Ref.register(
        class_7923.field_41157, "wool", WoolChunkGenerator.CODEC);

    public static void init() {
    }
}
