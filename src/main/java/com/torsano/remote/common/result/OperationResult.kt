/*
 * Models the outcome of an operation as either a Success carrying data or a Failure carrying an
 * error, with two accessors that unwrap it. getOrNull turns a failure into null, while getOrThrow
 * rethrows the stored error as is. Sealed, so a when over Success and Failure is exhaustive, and
 * covariant, so a Failure stands for a result of any type.
 */
package com.torsano.remote.common.result

sealed class OperationResult<out T> {
    data class Success<out T>(val data: T) : OperationResult<T>()

    data class Failure(val error: Throwable) : OperationResult<Nothing>()

    /**
     * A null result is ambiguous: a Success whose data is null looks the same as a Failure.
     */
    fun getOrNull(): T? = when (this) {
        is Success -> data
        is Failure -> null
    }

    /**
     * The caller sees the original error, checked or not.
     */
    fun getOrThrow(): T = when (this) {
        is Success -> data
        is Failure -> throw error
    }
}
