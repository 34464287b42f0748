/*
 * The shared default bodies of the WebViewCallbacks hooks, for implementations such as
 * InstantWebViewCallbacks that add nothing of their own: a finished page and a load error need no
 * extra handling, and every URL is left to the WebView to load.
 */
package com.torsano.ui.bottomsheet;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public final class WebViewCallbacksDefaults {
    private WebViewCallbacksDefaults() {
    }

    public static void onPageFinished(WebViewCallbacks callbacks, WebView webView, String url) {
    }

    public static void onReceivedError(WebViewCallbacks callbacks, WebView webView, WebResourceRequest request, WebResourceError error) {
    }

    public static boolean shouldOverrideUrlLoading(WebViewCallbacks callbacks, WebView webView, WebResourceRequest request) {
        return false;
    }
}
