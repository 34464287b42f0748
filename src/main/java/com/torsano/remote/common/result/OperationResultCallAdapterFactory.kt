/*
 * Lets a Retrofit suspend function return OperationResult: a successful response with a body
 * becomes Success, an HTTP error or a failed call becomes Failure, so no request error is thrown.
 */
package com.torsano.remote.common.result

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class OperationResultCallAdapterFactory : CallAdapter.Factory() {
    /**
     * Returning null lets Retrofit try the next registered factory for this return type.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A suspend function's result reaches adapters as Call<result>, so
        // Call<OperationResult<X>> matches and anything else is declined.
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != OperationResult::class.java) return null
        // For OperationResult<User> this gives User, which responseType reports so the converter
        // decodes the body as User.
        val bodyType = getParameterUpperBound(0, resultType as ParameterizedType)
        return object : CallAdapter<Any, Call<OperationResult<Any>>> {
            override fun responseType() = bodyType
            override fun adapt(call: Call<Any>): Call<OperationResult<Any>> = ResultCall(call)
        }
    }

    private class ResultCall<T : Any>(private val delegate: Call<T>) : Call<OperationResult<T>> {
        override fun enqueue(callback: Callback<OperationResult<T>>) = delegate.enqueue(object : Callback<T> {
            // Both outcomes go through onResponse wrapped in Response.success, so a network
            // failure reaches the awaiting caller as a value, not an exception.
            override fun onResponse(call: Call<T>, response: Response<T>) =
                callback.onResponse(this@ResultCall, Response.success(toResult(response)))

            override fun onFailure(call: Call<T>, t: Throwable) =
                callback.onResponse(this@ResultCall, Response.success(OperationResult.Failure(t)))
        })

        /**
         * Success needs both a 2xx code and a body: a 204 reply, whose body Retrofit leaves null,
         * becomes a Failure holding an HttpException.
         */
        private fun toResult(response: Response<T>): OperationResult<T> {
            val body = response.body()
            return if (response.isSuccessful && body != null) {
                OperationResult.Success(body)
            } else {
                OperationResult.Failure(HttpException(response))
            }
        }

        /**
         * Only Exception is caught, so an Error from the synchronous call still propagates.
         */
        override fun execute(): Response<OperationResult<T>> =
            Response.success(try { toResult(delegate.execute()) } catch (e: Exception) { OperationResult.Failure(e) })
        /**
         * The copy wraps a fresh delegate, so it can run again with the same wrapping.
         */
        override fun clone(): Call<OperationResult<T>> = ResultCall(delegate.clone())
        /**
         * These forward to the delegate, so cancelling or inspecting this call acts on the
         * underlying request.
         */
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
