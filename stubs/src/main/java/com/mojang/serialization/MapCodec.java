// Stand-in for DataFixerUpper's MapCodec, over Gson's JsonObject; not Mojang's code.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    void encode(A value, JsonObject object);

    /**
     * Returns the value itself, while the library's MapCodec decodes to a DataResult that can
     * carry an error. Here a failed decode can only throw.
     */
    A decode(JsonObject object);

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject object) {
                encoder.accept(value, object);
            }

            @Override
            public A decode(JsonObject object) {
                return decoder.apply(object);
            }
        };
    }

    static <A> MapCodec<A> unit(A value) {
        return of((ignored, object) -> { }, object -> value);
    }

    default <B> MapCodec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of((value, object) -> encode(from.apply(value), object), object -> to.apply(decode(object)));
    }

    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        }, json -> decode(json.getAsJsonObject()));
    }
}
