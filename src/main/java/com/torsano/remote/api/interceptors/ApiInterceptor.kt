/*
 * The interceptor of the SDK's API client, made from the device storage, the logger and the UI
 * facts: every request carries the API key that Storyteller.initialize stored, when there is one.
 */
package com.torsano.remote.api.interceptors

import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.LocalStorage
import com.torsano.ui.util.UiUtils
import okhttp3.Interceptor
import okhttp3.Response

class ApiInterceptor(
    private val storage: LocalStorage,
    private val loggingService: LoggingService,
    private val uiUtils: UiUtils,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val apiKey = storage.apiKey ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("x-api-key", apiKey).build())
    }
}
