/*
 * Checks analytics around ad pages: mute and finished-ad events from an AnalyticsSession, resume
 * and pause events with their tracking pixels, quartile progress from a page view model, and the
 * audio state the pager activity sets. The shared session appends every activity to events and is
 * built with ad settings, a lambda returning 4000 that events report as duration, a search sorted
 * by likes and the ad page already tracked. The expected field values in the assertions therefore
 * come from these fixtures, and each test reads events in the order they were tracked.
 */
package com.torsano.ui.pager

import android.os.Looper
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
import com.torsano.data.CollectionScope
import com.torsano.data.ContentDataSource
import com.torsano.data.ScopeHandle
import com.torsano.domain.audio.AudioChannel
import com.torsano.domain.audio.AudioStateManager
import com.torsano.domain.usecases.analytics.AnalyticsSession
import com.torsano.domain.usecases.analytics.AnalyticsTracker
import com.torsano.domain.usecases.analytics.AnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.adMuteEvent
import com.torsano.domain.usecases.analytics.finishedAdEvent
import com.torsano.domain.usecases.analytics.pageEventSender
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType
import com.torsano.ui.bottomsheet.BottomSheetActions
import com.torsano.ui.customviews.PlayerView
import com.torsano.ui.di.DiGraph
import com.torsano.ui.di.datasource.ScopeContainer
import com.torsano.ui.pager.pages.BasePageViewModel
import com.torsano.ui.search.SearchFilter
import com.torsano.ui.search.SearchInput
import com.torsano.ui.search.SortOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdPageAnalyticsTest {
    private val events = mutableListOf<StorytellerUserActivity>()
    private val news = StorytellerCategory(id = "c1", name = "News", externalId = "news")
    /**
     * An ad page at ad index 2 with a WEB action; its metadata supplies the ad type native, ad id
     * AD1 and unit U1.
     */
    private val adPage = Page.EMPTY.copy(
        id = "P1", type = PageType.AD, adIndex = 2, advertiserName = "Brand",
        action = Action(ActionSettings.WEB, "Shop", null, "https://shop.test", null, BottomSheetActions.MEDIUM),
    ).apply { standardAdMetaData = StandardAdMetaData(null, null, "native", null, null, null, null, null, null, adId = "AD1", unitId = "U1") }
    /**
     * Holds categories Other, with no external id, and News; events report News, the category also
     * set in the session's categories state.
     */
    private val story = Story.EMPTY.copy(id = "S1", pages = listOf(adPage), categories = listOf(StorytellerCategory(id = "c0", name = "Other", externalId = null), news))
    private val session = AnalyticsSession(
        AnalyticsTrackerImpl({ events += it }),
        SettingsRepositoryImpl(Settings(adsConfiguration = AdsConfiguration(adSettings = AdSettings("set-1", "fullscreen")))),
        { 4_000L },
        sessionId = "session",
        metadata = mapOf("host" to "app"),
        searchInput = SearchInput("cats", SearchFilter(sortOrder = SortOrder.LIKES)),
    ).apply {
        // S1 sits second in stories, so events report storyIndex 1; trackPage makes the ad page
        // the current one.
        storiesState.categories = listOf(news)
        stories = listOf(Story.EMPTY.copy(id = "S0"), story)
        trackPage(story, adPage)
    }

    @Test
    fun muteAndFinishedAdEventsWaitForTheAdViewAndReachAnalytics() = runTest(UnconfinedTestDispatcher()) {
        // Nothing is reported until adViewFlow holds a view; setting it resumes the launched event
        // on the unconfined dispatcher with isMuted already true.
        launch { session.adMuteEvent()(this) }
        assertTrue(events.isEmpty())
        session.isMuted = true
        session.adViewFlow.value = View(ApplicationProvider.getApplicationContext())
        launch { session.finishedAdEvent(story, adPage, adPage.id, story.id)(this) }

        // Destructuring throws if fewer than two events were tracked.
        val (muted, finished) = events
        assertEquals(EventType.MUTED_AD, muted.eventType)
        assertEquals(listOf("S1", 1, "P1", true), listOf(muted.storyId, muted.storyIndex, muted.pageId, muted.isMuted))
        // WEB shows as web and LIKES as likes, the format comes from AdSettings and the duration
        // from the session's lambda.
        assertEquals(listOf("AD1", "U1", "fullscreen", "web", 4_000L, "News", "likes"), listOf(muted.adId, muted.adUnitId, muted.adFormat, muted.pageActionType, muted.duration, muted.currentCategory, muted.searchSort))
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
        // the page event sender reports its page and duration under its event type
        session.pageEventSender()((1_500L to "P9") to EventType.AD_PAGE_MID)
        assertEquals(listOf(EventType.AD_PAGE_MID, "S1", "P9", 1_500L), events.last().let { listOf(it.eventType, it.storyId, it.pageId, it.duration) })
    }

    @Test
    fun resumeAndPauseOnAnAdPageReachAnalyticsWithItsPixels() = runTest {
        // standardAdMetaData is set apart from the copy call, so it is carried over by hand.
        val page = adPage.copy(trackingPixels = listOf(
            TrackingPixel("https://px.test/resume", EventType.RESUMED_AD_PAGE, "GET"),
            TrackingPixel("https://px.test/pause", EventType.PAUSED_AD_PAGE, "GET"),
        )).apply { standardAdMetaData = adPage.standardAdMetaData }
        // Records events, and for each fired event the urls of only the pixels whose event type
        // matches.
        val tracker = object : AnalyticsTracker {
            override fun track(activity: StorytellerUserActivity) { events += activity }
            override fun fireTrackingPixels(eventType: EventType, pixels: List<TrackingPixel>) {
                pixels.filter { it.eventType == eventType }.mapTo(pixelsSeen) { it.url }
            }
        }
        // This session has no ad format and a lambda returning 2500, reported as timestamp;
        // playing true shows up as isAdPlaying.
        val viewModel = StoryPagerViewModel(AnalyticsSession(
            tracker, SettingsRepositoryImpl(Settings(adsConfiguration = AdsConfiguration(adSettings = AdSettings("set-1", null)))),
            { 2_500L }, userId = "u1", sessionId = "session", metadata = mapOf("host" to "app"),
        ).apply { storiesState.categories = listOf(news); playing = true })
        val tracking = AdPageEventTracker(viewModel)

        tracking(false, page) // no story on screen yet
        viewModel.storyHolder.story = story
        viewModel.pagerComponent.interactionTracker.value = 0.5f
        tracking(false, page) // a swipe is under way
        viewModel.pagerComponent.interactionTracker.value = 0f
        // A page without the ad type reports nothing.
        tracking(false, Page.EMPTY.copy(id = "P2"))
        // With ad tracking off a pause reports nothing; tracking is switched back on before the
        // checks.
        Storyteller.isAdTrackingEnabled.set(false)
        tracking(true, page)
        Storyteller.isAdTrackingEnabled.set(true)
        // None of the four calls above produced an event.
        assertTrue(events.isEmpty())

        // false reports a resume and true a pause, each firing only its own pixel.
        tracking(false, page)
        tracking(true, page)
        val (resumed, paused) = events
        assertEquals(listOf(EventType.RESUMED_AD_PAGE, EventType.PAUSED_AD_PAGE), events.map { it.eventType })
        assertEquals(listOf("AD1", "u1", true, "web", "News", "set-1", 2_500L), listOf(resumed.adId, resumed.userId, resumed.isAdPlaying, resumed.actionType, resumed.category, resumed.adSettingsId, resumed.timestamp))
        assertEquals(mapOf("host" to "app"), paused.extraProperties)
        assertEquals(listOf("https://px.test/resume", "https://px.test/pause"), pixelsSeen)
    }

    /**
     * Declared after the tests but initialized with the instance, before the tracker above ever
     * writes to it.
     */
    private val pixelsSeen = mutableListOf<String>()

    @Test
    fun adPageProgressReportsEachQuartileAndFollowsThePlayState() {
        val viewModel = StoryPagerViewModel(session)
        val dataSource = ContentDataSource(categories = listOf(news)).apply { storiesModel.stories.value = listOf(story) }
        // An anonymous page view model that is always active, so its combined state turns on the
        // pager's playhead and pause flags.
        val page = object : BasePageViewModel(
            dataSource, viewModel, "S1", "P1", object : ScopeContainer {}, mapOf("src" to "feed"),
            PlayerView(ApplicationProvider.getApplicationContext()), session.settingsRepository,
        ) {
            override val activeFlow = MutableStateFlow(true)
        }
        page.onResume()
        viewModel.pagerState.isPlayheadActive.value = true
        dataSource.storiesModel.currentStory.value = story
        shadowOf(Looper.getMainLooper()).idle()
        // True once the page is resumed, the playhead is active and its story is current; pausing
        // the pager clears it.
        assertTrue(page.combinedState.value)
        viewModel.pagerState.isPaused.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.combinedState.value)

        // a jump fires every quarter it passes, in order; dropping back below one lets it fire again
        listOf(0.2f, 0.8f, 1f, 0.1f, 0.3f).forEach(page::trackAdProgress)
        // 0.2 passes a quarter, 0.8 passes half and three quarters, 1 completes, 0.1 drops back,
        // and 0.3 passes a quarter again: five events.
        assertEquals(
            listOf(EventType.AD_PAGE_FIRST_QUARTER, EventType.AD_PAGE_MID, EventType.AD_PAGE_THIRD, EventType.AD_PAGE_COMPLETE, EventType.AD_PAGE_FIRST_QUARTER),
            events.map { it.eventType },
        )
        with(events.first()) {
            // Not muted, settings id set-1, category News, and the metadata's type and id, plus
            // the analytics params given to the page.
            assertEquals(listOf(false, "set-1", "News", "native", "AD1"), listOf(isMuted, adTrackingSettings, category, adType, adId))
            assertEquals(mapOf("src" to "feed"), analyticsParams)
        }
    }

    @Test
    fun audioStateFollowsThePlayRequestAndTheSettings() = runTest {
        // Initialized so the app graph exists for the scope container below.
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", "http://127.0.0.1:9/")
        val scope = DiGraph.appComponent().repositoryProvider.get().containerOf(CollectionScope("c"), ScopeHandle("pager"))
        val viewModel = StoryPagerViewModel(session).apply { storyHolder.story = story; currentPage.value = adPage }
        val audio = AudioStateManager()
        val activity = Robolectric.buildActivity(StoryPagerActivity::class.java).get()
        // Swaps the activity's pager state for one over this scope, audio manager and view model
        // before syncAudioState reads it.
        activity.pagerStateLazy = lazy { StoryPagerState(scope, audio, viewModel) }
        // Tracking an empty page first lets the check below show that syncing re-tracks the view
        // model's ad page.
        session.trackPage(Story.EMPTY, Page.EMPTY)

        activity.syncAudioState(true)
        // the default settings have no theme: light mode, normal contrast
        assertEquals(AudioStateManager.AudioState(true, true, false), audio.states.value[AudioChannel.STORIES])
        // Syncing with true sets the session playing and makes the view model's current ad page
        // the tracked one.
        assertTrue(session.playing)
        assertEquals(adPage, session.currentPage())
        session.trackPage(Story.EMPTY, Page.EMPTY)
        activity.syncAudioState(true) // already playing: nothing is re-tracked
        assertEquals(Page.EMPTY, session.currentPage())
        activity.syncAudioState(false)
        assertFalse(session.playing)

        // the pager's lookups in the same scope graph
        val module = StoryPagerModule(lazy { scope })
        assertTrue(module.settingsEnabled)
        assertTrue(module.dependency is Dependency)
    }
}
