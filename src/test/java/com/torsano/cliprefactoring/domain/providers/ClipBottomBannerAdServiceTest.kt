/*
 * Drives ClipBottomBannerAdService.onClipChanged with a StandInAdModule behind AdsRepository and a
 * DefaultAdPort holding an AdContext on a Robolectric activity. Each test reads the per-clip
 * BottomBannerAdState from bannerStates and the user-activity events that ClipAdsAnalytics passes
 * to events. A request shows there as AdOpportunity and AdRequestSent, plus AdLoaded when it
 * succeeds. Between calls, tests swap port.adContext and modules.ads to reach the no-context,
 * no-module, failing-module and throwing-module outcomes.
 */
package com.torsano.cliprefactoring.domain.providers

import android.app.Activity
import android.widget.FrameLayout
import com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
import com.torsano.cliprefactoring.domain.model.ads.BottomBannerAdState
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.data.ads.AdsRepository
import com.torsano.data.platform.LoggingService
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.AdMapper
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.DefaultAdPort
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.ads.StorytellerStandardAd.BannerStandardAd
import com.torsano.domain.usecases.analytics.AnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.ClipAdsAnalytics
import com.torsano.remote.dtos.PageType
import com.torsano.stubs.StandInAdModule
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipBottomBannerAdServiceTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val port = DefaultAdPort().apply {
        // Tests may replace this context later; with this one, requests reach the module.
        adContext = AdContext(activity, activity, null, false, true, true, false, false)
    }
    private val events = mutableListOf<StorytellerUserActivity>()
    private val module = StandInAdModule()
    private val modules = AdsRepository().apply { ads = listOf(module) }
    /**
     * Every tracked event is appended to events, in the order the service reports them.
     */
    private val service = ClipBottomBannerAdService(port, LoggingService(), modules, ClipAdsAnalytics(AnalyticsTrackerImpl(events::add)))

    private fun clip(id: String) = ClipModel(
        id, "", null, null, null, null, null, true, false, listOf("news"), emptyList(), null, null,
        PageType.VIDEO, null, ThumbnailsModel.empty(),
    )

    /**
     * Only the clip, the previous clip and enabled change between calls. The events show "p1" as
     * the sessionId and 4 as the current clip's feed position.
     */
    private suspend fun change(model: ClipModel, previous: ClipModel? = null, enabled: Boolean = true) =
        service.onClipChanged(model, previous, "s1", enabled, "p1", ClipKey.Type.Default, 4, 1, null, null)

    private fun state(id: String) = service.bannerStates.value[id]

    @Test
    fun changingClipsLoadsBannersPerClipAndDisposingClearsThem() = runTest {
        // A change that names a previous clip loads banners for both: six events, c2's run first,
        // then c1's.
        change(clip("c2"), previous = clip("c1"))

        val banner = (state("c2") as BottomBannerAdState.Loaded).ad
        assertTrue(state("c1") is BottomBannerAdState.Loaded)
        assertEquals(List(2) { listOf("AdOpportunity", "AdRequestSent", "AdLoaded") }.flatten(), events.map { it.eventType.serializedValue })
        // events[2] is c2's AdLoaded. Its adId is the loaded banner's uuid, and it carries the
        // clip's categories and the "default" feed type.
        with(events[2]) {
            assertEquals(listOf("c2", "p1", 4, true, "client", banner.uuid, listOf("news"), "default"),
                listOf(clipId, sessionId, clipFeedPosition, isMuted, adSource, adId, categories, feedType))
        }
        // The previous clip's events sit one position before the current clip: 3 against 4.
        assertEquals(3, events[5].clipFeedPosition)

        // Back on a clip: the cached banner is published again, nothing is requested.
        change(clip("c2"))
        assertSame(banner, (state("c2") as BottomBannerAdState.Loaded).ad)
        // Still six events, so the revisit sent no new request.
        assertEquals(6, events.size)

        // Giving the view a parent lets the final check show that disposeBanner detaches the view
        // as well as dropping the clip's state.
        FrameLayout(activity).addView(banner.bannerAdView)
        service.disposeBanner("c2")
        assertNull(state("c2"))
        assertNull(banner.bannerAdView.parent)
    }

    @Test
    fun disabledBannersAndAdClipsRequestNothing() = runTest {
        change(clip("c1"), enabled = false)
        // A disabled banner gets the Disabled state without any request.
        assertEquals(BottomBannerAdState.Disabled, state("c1"))

        val adClip = AdMapper.toClipModel(Ad(), emptyList())
        change(adClip)
        // A clip mapped from an Ad gets no banner state at all, and neither case tracks an event.
        assertNull(state(adClip.id))
        assertTrue(events.isEmpty())
    }

    @Test
    fun noContextNoModulesAndFailingModulesGiveErrorOrNoFill() = runTest {
        // The module fails its first attempt. The state ends as NoFill, with AdOpportunity and
        // AdRequestSent but no AdLoaded.
        module.failAttempts = 1
        change(clip("c1"))
        assertEquals(BottomBannerAdState.NoFill, state("c1"))
        assertEquals(listOf("AdOpportunity", "AdRequestSent"), events.map { it.eventType.serializedValue })

        modules.ads = emptyList<StorytellerModule>()
        change(clip("c2"))
        assertEquals(BottomBannerAdState.NoFill, state("c2"))
        // With no modules, the state is also NoFill, but only one more event is tracked.
        assertEquals(3, events.size)

        port.adContext = AdContext(activity, null, null, true, false, true, false, false)
        change(clip("c3"))
        // With this context, the request stops at an Error state carrying that message.
        assertEquals(BottomBannerAdState.Error("AdContext unavailable"), state("c3"))
    }

    @Test
    fun aThrowingModuleLeavesTheClipLoadingAndALaterChangeRetries() = runTest {
        // A module that delegates everything to module except the banner call, which throws.
        modules.ads = listOf(object : StorytellerModule by module {
            override fun getBottomBannerAd(
                adContext: AdContext,
                adInfo: com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo,
                onBannerLoaded: (BannerStandardAd) -> Unit,
                onBannerFailed: () -> Unit,
            ) = error("module down")
        })
        // The exception escapes onClipChanged and leaves c1 in Loading.
        assertEquals("module down", runCatching { change(clip("c1")) }.exceptionOrNull()?.message)
        assertEquals(BottomBannerAdState.Loading, state("c1"))

        modules.ads = listOf(module)
        // Loading does not block a retry: the same clip requests again and loads once the working
        // module is back.
        change(clip("c1"))
        assertTrue(state("c1") is BottomBannerAdState.Loaded)
    }
}
