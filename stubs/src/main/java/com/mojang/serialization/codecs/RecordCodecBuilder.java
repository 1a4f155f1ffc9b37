package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import java.util.function.Function;

/** Stand-in for RecordCodecBuilder (DataFixerUpper): a step that decodes one value (a field, or the whole record) from a JSON object. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> decoder;

    /** Stand-in glue: a step decoding with {@code decoder}. */
    public RecordCodecBuilder(Function<JsonObject, F> decoder) { this.decoder = decoder; }

    /** Stand-in glue: runs the step on a JSON object. */
    public F decode(JsonObject json) { return decoder.apply(json); }

    /** Runs {@code builder} once; the codec then decodes each JSON object through the step it returned. */
    public static <O> Codec<O> create(Function<RecordCodecBuilder.Instance<O>, ? extends App<RecordCodecBuilder.Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return json -> record.decode(json.getAsJsonObject());
    }

    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, RecordCodecBuilder.Instance.Mu<O>> {
        private Instance() {}

        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> f1) {
            return new Products.P1<>(f1);
        }

        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> f1, App<RecordCodecBuilder.Mu<O>, T2> f2) {
            return new Products.P2<>(f1, f2);
        }

        public static final class Mu<O> implements Applicative.Mu {
            private Mu() {}
        }
    }

    public static final class Mu<O> implements K1 {
        private Mu() {}
    }
}
