/*
 * Stand-in for Mojang's serialization Codec: turns a value into plain saved data (maps, lists,
 * numbers, strings) and back.
 */
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public interface Codec<T> {
    Object encode(T value);

    T decode(Object data);

    static <T> Codec<T> of(Function<T, Object> encoder, Function<Object, T> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(T value) {
                return encoder.apply(value);
            }

            @Override
            public T decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    default Codec<List<T>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(),
                data -> ((List<?>) data).stream().map(this::decode).toList());
    }
}
