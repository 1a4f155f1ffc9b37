package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in for Codec (DataFixerUpper): decoding from JSON only. */
@FunctionalInterface
public interface Codec<A> {
    /** Stand-in glue: decodes a value from JSON (the stand-in reads data files as JSON only). */
    A parse(JsonElement json);

    /** An int codec that rejects values outside [min, max]. */
    static Codec<Integer> intRange(int min, int max) {
        return json -> {
            int value = json.getAsInt();
            if (value < min || value > max) throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            return value;
        };
    }

    /** This codec as the named field of a JSON object; errors name the field. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public A decode(JsonObject json) {
                if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
                try {
                    return parse(json.get(name));
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
                }
            }
        };
    }
}
