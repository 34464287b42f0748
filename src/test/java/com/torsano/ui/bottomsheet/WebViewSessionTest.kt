/*
 * Tests WebViewSession in two ways. The first checks that the client the graph's bottom sheet
 * provider supplies is the one the LinkModal's web view uses. The second checks how the session
 * tracks loading and error state and forwards page events to its callbacks. For the direct checks
 * the session is built with its own OkHttpClient and logger, and request and error build the
 * WebView inputs. HostedComposeRule lets the Compose dialog run.
 */
package com.torsano.ui.bottomsheet

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.torsano.Storyteller
import com.torsano.data.platform.LoggingService
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.HostedComposeRule
import com.torsano.ui.compose.components.link.LinkModal
import com.torsano.ui.di.DiGraph
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebViewSessionTest {
    private val session = WebViewSession(ApplicationProvider.getApplicationContext(), OkHttpClient(), LoggingService())
    private val webView = WebView(ApplicationProvider.getApplicationContext())

    /**
     * mainFrame lets a page failure be told apart from a failed sub-resource, which the error
     * checks below depend on.
     */
    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * A host-lookup failure; its description appears in the logged message checked below.
     */
    private val error = object : WebResourceError() {
        override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    @get:Rule
    val rule = HostedComposeRule()

    @Test
    fun theLinkSheetsWebViewRunsOnTheGraphsSession() {
        val server = ClipsApiServer().start()
        // Initializing the SDK against the server builds the DI graph that LinkModal and the
        // assertion below read from.
        Storyteller.initialize(ApplicationProvider.getApplicationContext(), "test-key", server.baseUrl)
        rule.compose.setContent { LinkModal("https://a.test", ThemeBuilder().resolveTheme(isDark = true, name = "dark")) {} }
        rule.compose.waitForIdle()
        // Searches the dialog's view tree depth-first for the first WebView.
        fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }
        val shown = ShadowDialog.getLatestDialog().window!!.decorView.webView()!!
        // The check is for the same instance, not just an equal one: the sheet's web view uses
        // exactly the client the graph provides.
        assertSame(DiGraph.appComponent().bottomSheetProvider.get(), shadowOf(shown).webViewClient)
        assertEquals("https://a.test", shadowOf(shown).lastLoadedUrl)
        server.stop()
    }

    @Test
    fun handlesPageStartFinishAndErrorsAndHandsThemToItsCallbacks() {
        session.onPageStarted(webView, "https://a.test", null)
        assertTrue(session.isLoading.value)
        session.onPageFinished(webView, "https://a.test")
        assertFalse(session.isLoading.value)
        // the shared defaults let the web view load every URL itself
        assertFalse(session.shouldOverrideUrlLoading(webView, request("https://a.test/next", true)))

        val seen = mutableListOf<String>()
        // Once callbacks are set, the session forwards finished and error events to them and
        // returns their override answer, as the tel: check and the seen list show.
        session.callbacks = object : WebViewCallbacks {
            override fun onPageFinished(webView: WebView, url: String) { seen += "finished $url" }
            override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError) { seen += "error ${request.url}" }
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest) = true
        }
        session.onPageStarted(webView, "https://b.test", null)
        // a failed image leaves the page loading; a failed page stops it, shows the error and is logged
        session.onReceivedError(webView, request("https://b.test/pixel.png", false), error)
        assertTrue(session.isLoading.value)
        assertFalse(session.hasError.value)
        session.onReceivedError(webView, request("https://b.test", true), error)
        assertFalse(session.isLoading.value)
        assertTrue(session.hasError.value)
        // Only the main-frame failure is logged, under the Storyteller tag.
        assertEquals(
            listOf("Web-view sheet could not load https://b.test: net::ERR_NAME_NOT_RESOLVED"),
            ShadowLog.getLogsForTag("Storyteller").map { it.msg },
        )
        // Starting a new page clears the earlier error flag.
        session.onPageStarted(webView, "https://c.test", null)
        assertFalse(session.hasError.value)
        session.onPageFinished(webView, "https://c.test")
        assertTrue(session.shouldOverrideUrlLoading(webView, request("tel:123", true)))
        // Page starts are not forwarded, but both errors are, including the sub-resource one that
        // changed no state.
        assertEquals(listOf("error https://b.test/pixel.png", "error https://b.test", "finished https://c.test"), seen)
    }
}
