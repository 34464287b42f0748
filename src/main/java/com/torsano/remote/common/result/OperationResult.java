/*
 * Models the outcome of an operation as either a Success carrying data or a Failure carrying an
 * error, with two accessors that unwrap it. getOrNull turns a failure into null, while getOrThrow
 * rethrows the stored error as is. The class is marked serializable and keeps its serializer
 * behind a lazily created holder.
 */
package com.torsano.remote.common.result;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable
@StabilityInferred(parameters = 0)
public abstract class OperationResult<T> {

    @NotNull
    public static final OperationResult$Companion Companion = new OperationResult$Companion();

    /**
     * PUBLICATION mode lets concurrent first readers each run the initializer, but all of them
     * then see the single value that was stored first.
     */
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerInitializer.INSTANCE);

    public OperationResult() {
    }

    public OperationResult(int i) {
    }

    /**
     * A null result is ambiguous: a Success whose data is null looks the same as a Failure.
     */
    public final T getOrNull() {
        if (this instanceof OperationResult$Success) {
            return (T) ((OperationResult$Success) this).data;
        }
        if (this instanceof OperationResult$Failure) {
            return null;
        }
        // Reached only by a subclass that is neither Success nor Failure.
        throw new NoWhenBranchMatchedException();
    }

    public final T getOrThrow() {
        if (this instanceof OperationResult$Success) {
            return (T) ((OperationResult$Success) this).data;
        }
        if (this instanceof OperationResult$Failure) {
            // sneakyThrow never returns normally; the throw keyword here only satisfies flow
            // analysis, so the caller sees the original error, checked or not.
            throw sneakyThrow(((OperationResult$Failure) this).error);
        }
        throw new NoWhenBranchMatchedException();
    }

    // Rethrows the given throwable unchanged, even if it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
