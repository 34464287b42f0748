/*
 * The web view session of an action's web-view sheet, over the app context, the HTTP client and
 * the logging service.
 */
package com.torsano.ui.bottomsheet

import android.content.Context
import com.torsano.data.platform.LoggingService
import okhttp3.OkHttpClient

class WebViewSession(
    val context: Context,
    val client: OkHttpClient,
    private val loggingService: LoggingService,
)
