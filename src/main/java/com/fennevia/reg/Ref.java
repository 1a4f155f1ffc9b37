/*
 * Registers a value under FenneVia.id(path) at the moment register runs and keeps both the id and
 * the value; get() returns that same stored instance every time rather than looking the registry
 * up again.
 */
package com.fennevia.reg;

import com.fennevia.FenneVia;

import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public final class Ref<T> implements Supplier<T> {
    private final class_2960 id;
    private final T value;

    private Ref(class_2960 id, T value) {
        this.id = id;
        this.value = value;
    }

    public static <T> Ref<T> register(class_2378<? super T> registry, String path, T value) {
        class_2960 id = FenneVia.id(path);
        class_2378.method_10230(registry, id, value);
        return new Ref<>(id, value);
    }

    @Override
    public T get() {
        return value;
    }

    public class_2960 id() {
        return id;
    }
}
