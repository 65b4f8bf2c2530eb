// Stand-in for DataFixerUpper's RecordCodecBuilder: builds the codec of a record from codecs of its fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record O: how it is stored, and how it is read from an O when encoding.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field.codec();
    }

    /**
     * Decodes every field in order, then builds the record from the values.
     */
    @SuppressWarnings("unchecked")
    private static <O> RecordCodecBuilder<O, O> of(Function<Object[], O> constructor, List<RecordCodecBuilder<O, ?>> fields) {
        MapCodec<O> record = new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> result = fields.get(i).field.decode(ops, input);
                    // Decoding stops at the first field that fails and reports only that field's
                    // message, whereas DataFixerUpper's record codecs go on through the remaining
                    // fields and join the error messages of all fields that fail.
                    if (result.isError()) {
                        return (DataResult<O>) result;
                    }
                    values[i] = result.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }

            @Override
            public <T> DataResult<O> encode(O value, DynamicOps<T> ops, Map<String, T> output) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<?> result = field.encodeFrom(value, ops, output);
                    // Encoding likewise stops at the first field that fails, leaving the fields
                    // already written in output; DataFixerUpper gathers the errors of every field
                    // instead.
                    if (result.isError()) {
                        return (DataResult<O>) result;
                    }
                }
                return DataResult.success(value);
            }
        };
        return new RecordCodecBuilder<>(record, Function.identity());
    }

    private <T> DataResult<F> encodeFrom(O value, DynamicOps<T> ops, Map<String, T> output) {
        return field.encode(getter.apply(value), ops, output);
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                                                            RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }

        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                                                                    RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }

        /**
         * No six-field group exists here, so a record of six fields cannot be built, while
         * DataFixerUpper's Instance offers group overloads from one up to sixteen fields.
         */
        public <F1, F2, F3, F4, F5, F6, F7> P7<O, F1, F2, F3, F4, F5, F6, F7> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                                                                                    RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                                                                                    RecordCodecBuilder<O, F7> f7) {
            return new P7<>(f1, f2, f3, f4, f5, f6, f7);
        }
    }

    @SuppressWarnings("unchecked")
    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return of(v -> constructor.apply((F1) v[0]), List.of(f1));
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return of(v -> constructor.apply((F1) v[0], (F2) v[1]), List.of(f1, f2));
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return of(v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2]), List.of(f1, f2, f3));
        }
    }

    @SuppressWarnings("unchecked")
    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                                        RecordCodecBuilder<O, F4> f4) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return of(v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]), List.of(f1, f2, f3, f4));
        }
    }

    @SuppressWarnings("unchecked")
    public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                                            RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
            return of(v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4]), List.of(f1, f2, f3, f4, f5));
        }
    }

    @SuppressWarnings("unchecked")
    public record P7<O, F1, F2, F3, F4, F5, F6, F7>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                                                    RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                                                    RecordCodecBuilder<O, F7> f7) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function7<F1, F2, F3, F4, F5, F6, F7, O> constructor) {
            return of(v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5], (F7) v[6]), List.of(f1, f2, f3, f4, f5, f6, f7));
        }
    }
}
