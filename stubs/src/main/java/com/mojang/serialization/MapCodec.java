package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/** Stand-in for MapCodec (DataFixerUpper): a field of a JSON object. */
public abstract class MapCodec<A> {

    /** Stand-in glue: decodes this field from a JSON object. */
    public abstract A decode(JsonObject json);

    /** The getter serves encoding only, which the stand-in does not do. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this::decode); }
}
