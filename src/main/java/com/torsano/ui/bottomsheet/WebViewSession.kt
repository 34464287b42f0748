/*
 * The web view client of an action's web-view sheet. It keeps whether the page is loading and
 * whether its last main-frame load failed, logs such failures, and hands the finished page, load
 * errors and URL decisions on to its WebViewCallbacks, the shared defaults unless a caller sets
 * its own.
 */
package com.torsano.ui.bottomsheet

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torsano.data.platform.LoggingService
import com.torsano.ui.bottomsheet.instant.InstantWebViewCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient

class WebViewSession(
    val context: Context,
    val client: OkHttpClient,
    private val loggingService: LoggingService,
) : WebViewClient() {
    var callbacks: WebViewCallbacks = InstantWebViewCallbacks()

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()

    private val failed = MutableStateFlow(false)
    val hasError: StateFlow<Boolean> = failed.asStateFlow()

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loading.value = true
        failed.value = false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        loading.value = false
        callbacks.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // A failed image or script leaves the page usable; only the page itself counts as failed.
        if (request.isForMainFrame) {
            loading.value = false
            failed.value = true
            loggingService.logE("Web-view sheet could not load ${request.url}: ${error.description}")
        }
        callbacks.onReceivedError(view, request, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        callbacks.shouldOverrideUrlLoading(view, request)
}
