/*
 * Implements WebViewCallbacks with no behaviour of its own. Each of the three hooks forwards its
 * arguments, plus this instance, to the matching static method on WebViewCallbacksDefaults.
 * For the URL hook, it returns that method's answer unchanged.
 */
package com.torsano.ui.bottomsheet.instant;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.torsano.ui.bottomsheet.WebViewCallbacks;
import com.torsano.ui.bottomsheet.WebViewCallbacksDefaults;

public final class InstantWebViewCallbacks implements WebViewCallbacks {

    @Override // com.torsano.ui.bottomsheet.WebViewCallbacks
    public final void onPageFinished(WebView webView, String url) {
        WebViewCallbacksDefaults.onPageFinished(this, webView, url);
    }

    @Override // com.torsano.ui.bottomsheet.WebViewCallbacks
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        WebViewCallbacksDefaults.onReceivedError(this, webView, webResourceRequest, webResourceError);
    }

    @Override // com.torsano.ui.bottomsheet.WebViewCallbacks
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Whatever the shared default decides about overriding the load is exactly what the caller
        // receives.
        return WebViewCallbacksDefaults.shouldOverrideUrlLoading(this, webView, webResourceRequest);
    }
}
