// Stand-in for DataFixerUpper's DataResult: a decoded or encoded value, or the message saying why there is none.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // The message is built at once here, whereas DataFixerUpper keeps the supplier and builds
        // the message only when it is asked for.
        return new DataResult<>(null, message.get());
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> result() {
        return isError() ? Optional.empty() : Optional.ofNullable(result);
    }

    /**
     * Hands the error, if any, to onError and returns the value, if any.
     */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        // This stub never holds a partial result, so on error the value returned is always empty,
        // while DataFixerUpper returns the partial result when an error carries one.
        if (isError()) {
            onError.accept(error);
        }
        return result();
    }

    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(error);
        }
        return result;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return isError() ? new DataResult<>(null, error) : success(function.apply(result));
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return isError() ? new DataResult<>(null, error) : function.apply(result);
    }
}
