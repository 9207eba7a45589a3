// Stand-in for the game host: DataFixerUpper's RecordCodecBuilder, a field of a record codec, and
// the products of such fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field) {
    /**
     * Builds a decode-only codec; DataFixerUpper's record codecs also encode, using the getters
     * passed to forGetter.
     */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1.field);
        }
    }

    public record P1<O, F1>(MapCodec<F1> f1) {
        public <F2> P2<O, F1, F2> and(RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2.field);
        }

        public MapCodec<O> apply(Instance<O> instance, Function<F1, O> function) {
            return json -> function.apply(f1.decode(json));
        }
    }

    public record P2<O, F1, F2>(MapCodec<F1> f1, MapCodec<F2> f2) {
        public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return json -> function.apply(f1.decode(json), f2.decode(json));
        }
    }
}
