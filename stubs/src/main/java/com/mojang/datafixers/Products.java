package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Stand-in for Products (DataFixerUpper): groups of record fields; only RecordCodecBuilder fields exist in the stand-in. */
public interface Products {

    final class P1<F extends K1, T1> {
        private final App<F, T1> f1;

        /** Stand-in glue: the grouped field. */
        public P1(App<F, T1> f1) { this.f1 = f1; }

        /** A step that decodes the field and builds the record from it. */
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> function) {
            RecordCodecBuilder<?, T1> a = (RecordCodecBuilder<?, T1>) f1;
            return (App<F, R>) new RecordCodecBuilder<Object, R>(json -> function.apply(a.decode(json)));
        }
    }

    final class P2<F extends K1, T1, T2> {
        private final App<F, T1> f1;
        private final App<F, T2> f2;

        /** Stand-in glue: the grouped fields. */
        public P2(App<F, T1> f1, App<F, T2> f2) {
            this.f1 = f1;
            this.f2 = f2;
        }

        /** A step that decodes both fields in order and builds the record from them. */
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> function) {
            RecordCodecBuilder<?, T1> a = (RecordCodecBuilder<?, T1>) f1;
            RecordCodecBuilder<?, T2> b = (RecordCodecBuilder<?, T2>) f2;
            return (App<F, R>) new RecordCodecBuilder<Object, R>(json -> function.apply(a.decode(json), b.decode(json)));
        }
    }
}
