/*
 * Drives ClipTabsViewModel end to end under Robolectric against a ClipsApiServer, covering action
 * links, view reporting, watched status, banner retention, selection, load errors, follow state
 * and reloads on resume. Every test gets its model from viewModel(), which wires real use cases
 * over one shared repository, starts the model and blocks until the first feed load has ended.
 * Activities that the event provider's tracker receives are collected in tracked, so the tests
 * check what the model reported rather than which calls it made. The server is started with each
 * test instance and stopped after each test.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.providers.ClipBottomBannerAdService
import com.torsano.cliprefactoring.domain.providers.ClipEventProvider
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedBuilder
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedFetcher
import com.torsano.cliprefactoring.domain.usecase.clip.HasClipDescriptionUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.MarkClipsSeenUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.SearchClipUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.clipViewedRepository
import com.torsano.data.CollectionScope
import com.torsano.data.ScopeHandle
import com.torsano.data.ads.AdsRepository
import com.torsano.data.ads.ClipAdsLoader
import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.DefaultAdPort
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerStandardAd.BannerStandardAd
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.ReadStatusStorage
import com.torsano.domain.usecases.analytics.AnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.ClipAnalyticsUseCasesImpl
import com.torsano.domain.usecases.analytics.GetClipFeedTypeAnalyticsName
import com.torsano.domain.usecases.analytics.ClipAdsAnalytics
import com.torsano.stubs.ClipsApiServer
import com.torsano.stubs.StandInAdModule
import com.torsano.ui.bottomsheet.BottomSheetActions
import com.torsano.ui.common.AppContextHolder
import com.torsano.ui.compose.components.cards.ActionManager
import com.torsano.ui.di.DiGraph
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClipTabsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test method, so each test gets its own started server,
     * which stop() shuts down afterwards.
     */
    private val server = ClipsApiServer().start()
    /**
     * Receives every activity passed to the InteractionService tracker built in viewModel(); the
     * ad analytics tracker there discards its events, so ad events never appear here.
     */
    private val tracked = mutableListOf<StorytellerUserActivity>()
    /**
     * One repository serves the fetcher, description, search, view recording and seen marking, so
     * a view recorded by the model is visible to a feed built later from the same repository.
     */
    private val repository = clipViewedRepository(server.baseUrl, context)

    init {
        // Runs after the field initializers above, so server.baseUrl is already available.
        Storyteller.initialize(context, "test-key", server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    /** The view model as the clips component makes it, on the stand-in server's feed. */
    private fun viewModel(
        collection: String = "highlights", adPort: DefaultAdPort = DefaultAdPort(), module: StorytellerModule = StandInAdModule(),
    ): ClipTabsViewModel {
        // This analytics instance is shared by the ads loader and the banner service; its tracker
        // is an empty lambda.
        val analytics = ClipAdsAnalytics(AnalyticsTrackerImpl({}))
        // The repository holds only the given module, which lets a test replace the default module
        // with one that delays banners.
        val modules = AdsRepository().apply { ads = listOf(module) }
        // bottomBannerEnabled follows whether adPort has a context, so banners are on only for
        // models whose test set adContext; pre-roll is off for every model.
        return ClipTabsViewModel(
            ClipKey(collection, ClipKey.Type.Default), context, theme, ClipFeedFetcher(repository),
            FollowedCategoriesStore(context), ActionManager(AppContextHolder(context), LoggingService(), HasClipDescriptionUseCase(repository)),
            ClipEventProvider(ClipAnalyticsUseCasesImpl(GetClipFeedTypeAnalyticsName(), ReadStatusStorage(context, Json),
                InteractionService(AnalyticsTrackerImpl({ tracked += it })), InteractionsDaemonController())), "", null, repository, SearchClipUseCase(repository),
            RecordClipViewUseCase(repository), MarkClipsSeenUseCase(repository), DiGraph.appComponent().clipsControllerProvider.get(),
            ClipAdsLoader(LoggingService(), adPort, analytics, modules),
            ClipBottomBannerAdService(adPort, LoggingService(), modules, analytics),
            Storyteller.StorytellerClipsAdConfiguration(preRollEnabled = false, bottomBannerEnabled = adPort.adContext != null),
        ).apply {
            // onStarted begins the feed load, and awaitMain blocks until progressState is no
            // longer active, so each test starts with either feedModel loaded or error set.
            onStarted()
            awaitMain { !uiState.value.progressState.isActive }
        }
    }

    @Test
    fun clipActionOpensItsLinkFromTheActivity() = runTest {
        // setup() drives the Activity through its lifecycle, and its shadow records the intents it
        // starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val action = Action(ActionSettings.WEB, "Read", null, "https://news.test/a", null, BottomSheetActions.LARGE)
        // The trailing () invokes the handler at once; a WEB action is expected to start
        // ACTION_VIEW with the deeplink as its data URI.
        ClipActionHandler(viewModel(), activity, action)()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://news.test/a"), started.data)

        // A store action's link is the app id of its store listing.
        ClipActionHandler(viewModel(), activity, action.copy(type = ActionSettings.STORE, deeplink = "com.example.app"))()
        // nextStartedActivity takes the next recorded intent off the queue, so this reads the
        // store intent and not the web one; the deeplink appears as the id query parameter.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.app"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun viewedClipsAreReportedWithTheirPositionAndReason() {
        val model = viewModel()
        // Destructures the first two clips of the loaded feed, so the server's feed must hold at
        // least two clips.
        val (first, second) = model.uiState.value.feedModel!!.clips
        // The assertions below expect the given reason to label only the next reported view
        // (clipListTap), with the later change reported as a swipe.
        model.onPageChanged(0, OpenedReason.CLIP_LIST_TAPPED)
        model.onClipChanged(second)
        model.onClipChanged(first)
        // Reporting happens asynchronously, so the test waits on the main looper until exactly two
        // activities have arrived.
        awaitMain { tracked.size == 2 }
        // Activities follow call order rather than feed order, and each carries the clip's index
        // in the feed: second at 1, then first at 0.
        assertEquals(listOf(second.id to 1, first.id to 0), tracked.map { it.clipId to it.clipPosition })
        assertEquals(listOf("clipListTap", "swipe"), tracked.map { it.reason })
        // Only the first activity's title, feed type and categories are checked: the clip's
        // caption, "main" and ["sports"].
        assertEquals(listOf(second.caption, "main", listOf("sports")), tracked[0].let { listOf(it.clipTitle, it.feedType, it.categoryIds) })
    }

    @Test
    fun aShownClipIsWatchedInTheListsFeedsAndStatus() {
        val model = viewModel()
        val clip = model.uiState.value.feedModel!!.clips[1]
        // Obtains a list controller for the highlights collection before the clip is shown.
        DiGraph.appComponent().clipsControllerProvider.get().controllerOf(CollectionScope("highlights"), ScopeHandle("list"))
        model.onClipChanged(clip)
        // a list with viewed ordering puts the watched clip last
        val feed = ClipFeedBuilder(repository).buildFeed(ClipKey("highlights", ClipKey.Type.Default))!!
        assertEquals(clip.id, feed.clips.last().id)
        // The cast requires the DI graph to provide an InMemoryStatusRepository; any other
        // implementation makes the test throw.
        val status = DiGraph.appComponent().storyRepositoryProvider.get() as InMemoryStatusRepository
        assertTrue(clip.id in status.viewedClipIds)
    }

    @Test
    fun bannersAreKeptForTheShownClipAndTheOneBeforeItAndDisposedWhenAClipLeaves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A non-null adContext here also switches bottomBannerEnabled on in viewModel(); the
        // boolean flags are passed as they stand.
        val adPort = DefaultAdPort().apply { adContext = AdContext(activity, activity, null, false, false, false, false, false) }
        val model = viewModel(adPort = adPort)
        val (first, second, third) = model.uiState.value.feedModel!!.clips
        // Clips are shown in feed order; once the third is shown, only the shown clip and the one
        // before it (second and third) should keep banner states.
        listOf(first, second, third).forEach { model.onClipChanged(it) }
        // Banners load asynchronously, so the test waits until exactly two states exist before
        // checking which ones they are.
        awaitMain { model.uiState.value.bannerStates.size == 2 }
        assertEquals(setOf(second.id, third.id), model.uiState.value.bannerStates.keys)

        // a banner that comes after its clip left is not kept
        val held = mutableListOf<() -> Unit>()
        // Delegates every member to StandInAdModule except banner requests, which are parked in
        // held and not loaded until the test runs them.
        val slow = object : StorytellerModule by StandInAdModule() {
            override fun getBottomBannerAd(
                adContext: AdContext, adInfo: ClipsAdRequestInfo, onBannerLoaded: (BannerStandardAd) -> Unit, onBannerFailed: () -> Unit,
            ) { held += { StandInAdModule().getBottomBannerAd(adContext, adInfo, onBannerLoaded, onBannerFailed) } }
        }
        val slowModel = viewModel(adPort = adPort, module = slow)
        listOf(first, second, third).forEach { slowModel.onClipChanged(it) }
        // Runs the earliest parked request, made when first was shown, after first has already
        // left the kept pair.
        held.first()()
        // Runs pending main-looper tasks so that any state update caused by the late banner is
        // applied before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.id in slowModel.uiState.value.bannerStates)
    }

    @Test
    fun selectionAndSwipeFlagUpdateTheState() = runTest {
        val model = viewModel()
        val clip = model.uiState.value.feedModel!!.clips[1]
        // Both handlers are invoked directly; selecting sets currentClip, the clip's "sports"
        // category and showDetailClip, and passing false to the flag updater turns pager swiping
        // off.
        ClipSelectionHandler(model)(clip)
        StateFlagUpdater(model)(false)
        val state = model.uiState.value
        assertEquals(clip, state.currentClip)
        assertEquals("sports", state.followableCategory?.id)
        assertTrue(state.showDetailClip)
        assertFalse(state.isPagerSwipeEnabled)
    }

    @Test
    fun unknownCollectionLeavesAnError() {
        // For an unknown collection the first load still ends, since viewModel() returned, and it
        // leaves a GenericError in the state.
        assertTrue(viewModel("nope").uiState.value.error is StorytellerError.GenericError)
    }

    @Test
    fun followAndUnfollowKeepTheClipsCategory() {
        val model = viewModel()
        // Following acts on the current clip's category, so a clip must be shown before onFollow
        // is called.
        model.onClipChanged(model.uiState.value.feedModel!!.clips[0])
        model.onFollow(null)
        // A new store on the same context reads the saved set, which shows the follow was
        // persisted and not only held in the model.
        assertEquals(setOf("sports"), FollowedCategoriesStore(context).getFollowedCategories())
        model.onUnfollow(null)
        assertEquals(emptySet<String>(), FollowedCategoriesStore(context).getFollowedCategories())
        // assertEquals against false also fails when followCategoryStatus is null, which a plain
        // assertFalse on a nullable value would not allow.
        assertEquals(false, model.uiState.value.followCategoryStatus?.isFollowing)
    }

    @Test
    fun feedReloadsOnResumeOnlyAfterItsPeriod() {
        val model = viewModel()
        // An immediate pause and resume must not start a reload.
        model.onPause()
        model.onResume()
        assertFalse(model.uiState.value.progressState.isActive)
        model.onPause()
        // idleFor moves the paused main looper's clock forward 31 seconds, past the reload period
        // this test relies on, so the next resume has to reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        model.onResume()
        assertTrue(model.uiState.value.progressState.isActive)
    }
}
