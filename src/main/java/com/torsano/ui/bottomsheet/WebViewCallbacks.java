/*
 * Declares the WebView hooks for page finished, load error and the URL-override decision.
 * InstantWebViewCallbacks delegates each of them to WebViewCallbacksDefaults.
 */
package com.torsano.ui.bottomsheet;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface WebViewCallbacks {
    void onPageFinished(WebView webView, String url);

    void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);
}
