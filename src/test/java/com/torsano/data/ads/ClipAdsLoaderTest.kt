/*
 * Checks ClipAdsLoader.fetchAd with StandInAdModule instances: modules are asked in the
 * repository's order, failed attempts are reported as AdRequest and AdFailedToLoad events, and a
 * paid report on the returned ad emits AdPaid. Every analytics event is appended to events, and
 * types() turns them into the sequence of serialized types that the assertions compare. All tests
 * share one port, whose adContext is set at construction; the last case clears it.
 */
package com.torsano.data.ads

import com.torsano.data.platform.LoggingService
import com.torsano.domain.ads.entities.ClipAdRequestData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ItemInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.DefaultAdPort
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.ads.StorytellerAdPaidEvent
import com.torsano.domain.usecases.analytics.AnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.ClipAdsAnalytics
import com.torsano.stubs.StandInAdModule
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipAdsLoaderTest {
    private val events = mutableListOf<StorytellerUserActivity>()
    /**
     * The application context fills the first AdContext slot; the remaining arguments are passed
     * as they stand.
     */
    private val port = DefaultAdPort().apply {
        adContext = AdContext(RuntimeEnvironment.getApplication(), null, null, false, true, true, false, false)
    }
    /**
     * The collection "clip-7" and adIndex 2 come back in the events as clipId and adIndex.
     */
    private val info = ClipsAdRequestInfo("s1", listOf("feed"), ItemInfo(listOf("news"), collection = "clip-7"), adIndex = 2)
    private val data = ClipAdRequestData("label", true, "unit", "native", "unit-name", tags = listOf("t"))

    private fun loader(vararg modules: StorytellerModule) = ClipAdsLoader(
        LoggingService(), port, ClipAdsAnalytics(AnalyticsTrackerImpl(events::add)), AdsRepository().apply { ads = modules.toList() },
    )

    private fun types() = events.map { it.eventType.serializedValue }

    @Test
    fun fetchAsksEachModuleInTurnAndReportsRequestsFailuresAndPaidEvents() = runTest {
        // Module a fails two attempts, so the ad has to come from b.
        val ad = loader(StandInAdModule("a", failAttempts = 2), StandInAdModule("b")).fetchAd(info, data)!!

        assertEquals("b-0-clip-7", ad.adId)
        // fetchAd writes the request's collection onto the port as designatedAdUuid.
        assertEquals("clip-7", port.adContext!!.designatedAdUuid)
        // This is the same four-event sequence the next test gets from a alone, so b's successful
        // load adds no event.
        assertEquals(listOf("AdRequest", "AdFailedToLoad", "AdRequest", "AdFailedToLoad"), types())
        with(events[0]) {
            // clipId comes from the info's collection, adUnitId and label from the request data,
            // and adIndex from the info.
            assertEquals(listOf("clip-7", "unit", "label", "fullScreen", true, 2, "client"),
                listOf(clipId, adUnitId, label, adFormat, isMuted, adIndex, adSource))
            // The params combine the request data's unit fields with the first entry of the info's
            // category list as the collection.
            assertEquals(mapOf("adUnitInfo" to "true", "adUnitFormat" to "native", "adUnitProgrammaticName" to "unit-name", "collection" to "feed"), analyticsParams)
        }
        with(events[1]) {
            // The failure names module a in its adUnitId and counts attempts from 1 in its reason.
            assertEquals(listOf("a/0", "No fill for clip-7 (attempt 1)"), listOf(adUnitId, reason))
            assertEquals(listOf("3", "a"), listOf(analyticsParams!!["errorCode"], analyticsParams!!["errorDomain"]))
        }

        // The paid report travels from the native ad back into the loader's analytics as the last
        // event.
        ad.nativeAd!!.reportPaidEvent(StorytellerAdPaidEvent("paid-unit", 1500, "USD", 1))
        with(events.last()) {
            assertEquals("AdPaid", eventType.serializedValue)
            assertEquals(listOf("b/0", "b", ad.nativeAd!!.nativeAdView, "ad", null), listOf(adUnitId, adSource, view, adType, buttonLandingURLName))
            // The micros value is stored as the string "1500", and the source name is the module
            // that supplied the ad.
            assertEquals(listOf("1500", "USD", "b"), listOf("adValueMicros", "adCurrencyCode", "adSourceName").map { analyticsParams!![it] })
        }
    }

    @Test
    fun missingContextOrNoModuleWithAnAdGivesNull() = runTest {
        // With every module failing, fetchAd returns null after logging each failed attempt.
        assertNull(loader(StandInAdModule("a", failAttempts = 2)).fetchAd(info, data))
        assertEquals(listOf("AdRequest", "AdFailedToLoad", "AdRequest", "AdFailedToLoad"), types())

        events.clear()
        // With no modules at all, only the AdRequest is logged before null is returned.
        assertNull(loader().fetchAd(info, data))
        assertEquals(listOf("AdRequest"), types())

        events.clear()
        // Without an adContext nothing is logged at all, so the context check happens before any
        // request event.
        port.adContext = null
        assertNull(loader(StandInAdModule("a")).fetchAd(info, data))
        assertTrue(events.isEmpty())
    }
}
