/*
 * Implements WebViewCallbacks with no behaviour of its own. Each of the three hooks forwards its
 * arguments, plus this instance, to the matching static method on WebViewCallbacks$DefaultImpls.
 * For the URL hook, it returns that method's answer unchanged.
 */
package com.torsano.ui.bottomsheet.instant;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.torsano.ui.bottomsheet.WebViewCallbacks;
import com.torsano.ui.bottomsheet.WebViewCallbacks$DefaultImpls;

public final class InstantWebViewCallbacks implements WebViewCallbacks {

    @Override // com.torsano.ui.bottomsheet.WebViewCallbacks
    public final void onPageFinished(WebView webView, String url) {
        WebViewCallbacks$DefaultImpls.onPageFinished(this, webView, url);
    }

    @Override // com.torsano.ui.bottomsheet.WebViewCallbacks
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        WebViewCallbacks$DefaultImpls.onReceivedError(this, webView, webResourceRequest, webResourceError);
    }

    @Override // com.torsano.ui.bottomsheet.WebViewCallbacks
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Whatever the shared default decides about overriding the load is exactly what the caller
        // receives.
        return WebViewCallbacks$DefaultImpls.shouldOverrideUrlLoading(this, webView, webResourceRequest);
    }
}
