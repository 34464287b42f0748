/*
 * Reads the body of a Retrofit response, with a fallback for an error response or an empty body.
 */
package com.torsano.remote.common

import retrofit2.Response

object ApiResponseExtensions {
    fun <T> bodyOrDefault(response: Response<out T>, default: T): T = response.body() ?: default
}
