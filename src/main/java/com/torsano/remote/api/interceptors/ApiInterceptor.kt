/*
 * The interceptor of the SDK's API client, made from the device storage, the logger and the UI
 * facts.
 */
package com.torsano.remote.api.interceptors

import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.LocalStorage
import com.torsano.ui.util.UiUtils

class ApiInterceptor(
    private val storage: LocalStorage,
    private val loggingService: LoggingService,
    private val uiUtils: UiUtils,
)
