package com.torsano.ui.pager

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.StorytellerUserActivity.EventType
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.domain.settings.entities.AdSettings
import com.torsano.domain.settings.entities.AdsConfiguration
import com.torsano.domain.settings.entities.Settings
import com.torsano.Storyteller
import com.torsano.domain.usecases.analytics.AnalyticsSession
import com.torsano.domain.usecases.analytics.AnalyticsTracker
import com.torsano.domain.usecases.analytics.AnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.adMuteEvent
import com.torsano.domain.usecases.analytics.finishedAdEvent
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType
import com.torsano.ui.bottomsheet.BottomSheetActions
import com.torsano.ui.search.SearchFilter
import com.torsano.ui.search.SearchInput
import com.torsano.ui.search.SortOrder
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdPageAnalyticsTest {
    private val events = mutableListOf<StorytellerUserActivity>()
    private val news = StorytellerCategory(id = "c1", name = "News", externalId = "news")
    private val adPage = Page.EMPTY.copy(
        id = "P1", type = PageType.AD, adIndex = 2, advertiserName = "Brand",
        action = Action(ActionSettings.WEB, "Shop", null, "https://shop.test", null, BottomSheetActions.MEDIUM),
    ).apply { standardAdMetaData = StandardAdMetaData(null, null, "native", null, null, null, null, null, null, adId = "AD1", unitId = "U1") }
    private val story = Story.EMPTY.copy(id = "S1", pages = listOf(adPage), categories = listOf(StorytellerCategory(id = "c0", name = "Other", externalId = null), news))
    private val session = AnalyticsSession(
        AnalyticsTrackerImpl({ events += it }),
        SettingsRepositoryImpl(Settings(adsConfiguration = AdsConfiguration(adSettings = AdSettings("set-1", "fullscreen")))),
        { 4_000L },
        sessionId = "session",
        metadata = mapOf("host" to "app"),
        searchInput = SearchInput("cats", SearchFilter(sortOrder = SortOrder.LIKES)),
    ).apply {
        storiesState.categories = listOf(news)
        storyIndexer = listOf(Story.EMPTY.copy(id = "S0"), story)
        trackPage(story, adPage)
    }

    @Test
    fun muteAndFinishedAdEventsWaitForTheAdViewAndReachAnalytics() = runTest(UnconfinedTestDispatcher()) {
        launch { session.adMuteEvent()(this) }
        assertTrue(events.isEmpty())
        session.isMuted = true
        session.adViewFlow.value = View(ApplicationProvider.getApplicationContext())
        launch { session.finishedAdEvent(story, adPage, adPage.id, story.id)(this) }

        val (muted, finished) = events
        assertEquals(EventType.MUTED_AD, muted.eventType)
        assertEquals(listOf("S1", 1, "P1", true), listOf(muted.storyId, muted.storyIndex, muted.pageId, muted.isMuted))
        assertEquals(listOf("AD1", "U1", "native", "fullscreen", "Brand"), listOf(muted.adId, muted.adUnitId, muted.adType, muted.adFormat, muted.advertiserName))
        assertEquals(listOf("web", "https://shop.test", "Shop"), listOf(muted.pageActionType, muted.pageActionUrl, muted.pageActionText))
        assertEquals(4_000L, muted.duration)
        assertEquals("News", muted.currentCategory)
        assertEquals(listOf("Other", "News"), muted.categories)
        assertEquals(listOf("cats", "likes"), listOf(muted.searchQuery, muted.searchSort))
        assertEquals(mapOf("host" to "app"), muted.metadata)
        assertEquals(EventType.FINISHED_AD, finished.eventType)
        assertEquals(listOf("ad", false, 4_000L), listOf(finished.pageType, finished.adSkipped, finished.duration))

        // unmuted once the view is there: reported at once
        session.isMuted = false
        launch { session.adMuteEvent()(this) }
        assertEquals(EventType.UNMUTED_AD, events.last().eventType)
        // a page that is no ad has no ad duration
        session.trackPage(story, Page.EMPTY)
        launch { session.adMuteEvent()(this) }
        assertNull(events.last().duration)
    }

    @Test
    fun resumeAndPauseOnAnAdPageReachAnalyticsWithItsPixels() = runTest {
        val page = adPage.copy(trackingPixels = listOf(
            TrackingPixel("https://px.test/resume", EventType.RESUMED_AD_PAGE, "GET"),
            TrackingPixel("https://px.test/pause", EventType.PAUSED_AD_PAGE, "GET"),
        )).apply { standardAdMetaData = adPage.standardAdMetaData }
        val tracker = object : AnalyticsTracker {
            override fun track(activity: StorytellerUserActivity) { events += activity }
            override fun fireTrackingPixels(eventType: EventType, pixels: List<TrackingPixel>) {
                pixels.filter { it.eventType == eventType }.mapTo(pixelsSeen) { it.url }
            }
        }
        val viewModel = StoryPagerViewModel(AnalyticsSession(
            tracker, SettingsRepositoryImpl(Settings(adsConfiguration = AdsConfiguration(adSettings = AdSettings("set-1", null)))),
            { 2_500L }, userId = "u1", sessionId = "session", metadata = mapOf("host" to "app"),
        ).apply { storiesState.categories = listOf(news); playing = true })
        val tracking = AdPageEventTracker(viewModel)

        tracking(false, page) // no story on screen yet
        viewModel.storyHolder.story = story
        viewModel.appComponent.interactionTracker.value = 0.5f
        tracking(false, page) // a swipe is under way
        viewModel.appComponent.interactionTracker.value = 0f
        tracking(false, Page.EMPTY.copy(id = "P2"))
        Storyteller.isAdTrackingEnabled.set(false)
        tracking(true, page)
        Storyteller.isAdTrackingEnabled.set(true)
        assertTrue(events.isEmpty())

        tracking(false, page)
        tracking(true, page)
        val (resumed, paused) = events
        assertEquals(listOf(EventType.RESUMED_AD_PAGE, EventType.PAUSED_AD_PAGE), events.map { it.eventType })
        assertEquals(listOf("AD1", "Brand", "u1", "session", true), listOf(resumed.adId, resumed.advertiserName, resumed.userId, resumed.sessionId, resumed.isAdPlaying))
        assertEquals(listOf("web", true, "Shop", "News", "set-1", "native"), listOf(resumed.actionType, resumed.containsAction, resumed.actionTitle, resumed.category, resumed.adSettingsId, resumed.creativeTemplateId))
        assertEquals(listOf(2_500L, 2, "ad"), listOf(resumed.timestamp, resumed.pageIndex, resumed.pageType))
        assertEquals(mapOf("host" to "app"), paused.extraProperties)
        assertEquals(listOf("https://px.test/resume", "https://px.test/pause"), pixelsSeen)
    }

    private val pixelsSeen = mutableListOf<String>()
}
