package com.torsano.ui.list.clips

import androidx.lifecycle.Lifecycle
import coil.ImageLoader
import com.torsano.Storyteller
import com.torsano.cache.clips.ClipsCache
import com.torsano.cache.clips.CollectionIsAlreadySetException
import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.clipViewedRepository
import com.torsano.data.CollectionScope
import com.torsano.data.ContainerKey
import com.torsano.data.SearchDataScope
import com.torsano.data.ads.DefaultAdsSource
import com.torsano.data.clips.ClipsServiceFactory
import com.torsano.data.clips.ports.ClipsStorePort
import com.torsano.data.platform.LoggingService
import com.torsano.data.preloading.ImagePreloaderFactory
import com.torsano.data.preloading.PreFetcher
import com.torsano.data.preloading.PreloadListener
import com.torsano.data.preloading.PreloadPortion
import com.torsano.data.preloading.VideoPreloadService
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.storage.ReadStatusStorage
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipLikeStore
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.domain.clips.AdSlotInserter
import com.torsano.domain.clips.ClipSortOrder
import com.torsano.domain.clips.ClipsPortFactory
import com.torsano.domain.clips.ClipsRepositoryAccessor
import com.torsano.domain.clips.ClipsRepositoryBinder
import com.torsano.domain.clips.ClipsRepositoryGateway
import com.torsano.domain.clips.ClipsRepositoryHolder
import com.torsano.domain.clips.ClipsRepositoryHolder2
import com.torsano.domain.clips.ClipsRepositoryWrapper
import com.torsano.domain.clips.ClipsUseCaseFactory
import com.torsano.domain.clips.GetSortedClipsForFirstPageUseCase
import com.torsano.domain.clips.MergeClipsWithAdsUseCase
import com.torsano.domain.clips.SelectClipUseCase
import com.torsano.domain.clips.SelectNextClipUseCase
import com.torsano.domain.clips.SelectUnwatchedClipUseCase
import com.torsano.domain.clips.entities.ClipDefaults
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.domain.usecases.data.OrderClipsUseCase
import com.torsano.domain.usecases.interactions.MarkClipsViewedUseCase
import com.torsano.domain.usecases.interactions.SyncReadStatusUseCase
import com.torsano.stubs.ClipsApiServer
import com.torsano.remote.clips.clipRepositoryImpl
import com.torsano.ui.ThemeHolder
import com.torsano.ui.common.ClipPagerStateFactory
import com.torsano.ui.common.PreloadingFactory
import com.torsano.ui.common.StoryRepoDelegateImpl
import com.torsano.ui.compose.StorytellerTileType
import com.torsano.ui.di.provider.ImageProviderHelper
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.delegate.ClipDelegateController
import com.torsano.ui.list.delegate.ClipEventHandlingImpl
import com.torsano.ui.list.delegate.ClipPagerEventHandlingImpl
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorytellerClipsControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ClipsApiServer().start()
    private val settings = SettingsRepositoryImpl()
    private val storage = ReadStatusStorage(context, Json)
    private val status = InMemoryClipLikeStore(storage, InMemoryClipLikeService(), InMemoryClipShareService())
    private val main = CoroutineScope(Dispatchers.Unconfined)
    private val cache = ClipsCache(
        MergeClipsWithAdsUseCase(), AdSlotInserter(settings), main, InMemoryClipLikeService(), InMemoryClipShareService(),
        ClipSortOrder(status), GetSortedClipsForFirstPageUseCase(),
    )
    private val repoDelegate = StoryRepoDelegateImpl()
    private val repo = ClipsServiceFactory(
        { clipRepositoryImpl(server, context, settings) }, { cache }, { object : ClipsStorePort {} }, { DefaultAdsSource() },
        { LoggingService() }, { repoDelegate }, { Dispatchers.IO }, { ImageProviderHelper() }, { context }, { status },
    ).get()
    private val select = SelectClipUseCase(repo)
    private val fetch = ClipsPortFactory { repo }.get()
    private val delegates = ClipDelegateController(
        repoDelegate, ClipPagerStateFactory { null }.get(), ClipPagerEventHandlingImpl(), ClipEventHandlingImpl(), main,
    )

    // The video preloads are recorded: the video preloading itself is step 6's and tested there.
    private val videoPreloads = mutableListOf<String>()
    private val loadingManager = PreloadingFactory(
        { context }, ImagePreloaderFactory({ context }, { status }, { ImageLoader(context) })::get,
        {
            object : VideoPreloadService, PreloadListener {
                override fun preloadVideo(videoUri: String, preFetcher: PreFetcher, disableMargin: Boolean, portion: PreloadPortion, dynamicSeek: Boolean) {
                    videoPreloads += videoUri
                }
                override fun cancelPreload(preFetcher: PreFetcher, except: Set<PreFetcher>) = Unit
            }
        },
        { ImageLoader(context) },
    ).get()

    private fun controller(scope: ContainerKey, themeHolder: ThemeHolder = ThemeHolder(scope)) = StorytellerClipsController(
        loadingManager, delegates, fetch,
        ClipsUseCaseFactory({ LoggingService() }, { cache }, { select }, { SelectUnwatchedClipUseCase(repo) }, { fetch }, { status }).get(),
        ClipsRepositoryWrapper(repo), SelectNextClipUseCase(cache, select), ClipsRepositoryHolder2(repo),
        MarkClipsViewedUseCase(LoggingService(), status),
        SyncReadStatusUseCase(storage, status, RecordClipViewUseCase(clipViewedRepository(server.baseUrl, context))),
        OrderClipsUseCase(), status, main, scope, themeHolder, ClipsRepositoryHolder(repo), ClipsRepositoryBinder(repo),
        ClipsRepositoryAccessor(repo), ClipsRepositoryGateway(repo),
    )

    private fun StorytellerClipsController.reload(): Boolean = runBlocking {
        val done = CompletableDeferred<Boolean>()
        reloadData(forceReload = true) { done.complete(it) }
        withTimeout(10_000) { done.await() }
    }

    private fun StorytellerClipsController.clips() = runBlocking {
        (getListUiState().first() as StorytellerClipListUiState.Success).clipFeed.clips
    }

    // The list and the delegates take the cache's updates on the threads that make them.
    private fun <T> eventually(expected: T, read: () -> T) {
        val deadline = System.currentTimeMillis() + 5_000
        while (read() != expected && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(expected, read())
    }

    private fun StorytellerClipsController.shows(vararg externalIds: String) =
        eventually(externalIds.toList()) { clips().map { it.externalId } }

    private fun idOf(externalId: String) = cache.sharedClipsState.value.clips.first { it.externalId == externalId }.id

    @After
    fun stop() {
        server.stop()
        Storyteller.test = false
    }

    @Test
    fun controllerListsReloadsSearchesPreloadsMarksViewedAndOpensClips() = runBlocking {
        val scope = CollectionScope(" highlights ")
        val themeHolder = ThemeHolder(scope)
        val controller = controller(scope, themeHolder)
        assertEquals(ClipDefaults.defaultClipFeed, controller.clips())

        assertTrue(controller.reload())
        controller.shows("clip-1", "clip-2", "clip-3")
        eventually(listOf("sports", "music")) { controller.getClipsCategories().value }

        controller.markClipAsViewed(setOf(idOf("clip-1")))
        assertEquals(listOf(true, false, false), controller.clips().map { it.isViewed })
        controller.reload()
        controller.shows("clip-2", "clip-3", "clip-1")

        controller.preloadCurrentVisibleClipItems(setOf(0, 1))
        controller.preloadCurrentVisibleClipItems(setOf(1, 2))
        assertEquals(setOf(1, 2), controller.currentPreloadedIndices.map { it.index }.toSet())
        assertEquals(3, videoPreloads.size)
        assertTrue(videoPreloads.all { it.endsWith("/files/clip.mp4") })

        val clip2 = idOf("clip-2")
        assertEquals(
            listOf(OpenPreparations.OpenClipPreparations.Loading(clip2, false), OpenPreparations.OpenClipPreparations.Prepared(clip2, scope, "cat")),
            controller.openClipFlow(clip2, false, false, null, "cat").toList(),
        )
        val theme = ThemeBuilder().resolveTheme(isDark = false, name = "light").let { UiTheme(it, it, "light") }
        val tile = controller.openTileFlow(idOf("clip-3"), null, theme).toList().last()
        assertEquals(OpenPreparations.OpenTilePreparations.Prepared(idOf("clip-3"), null, scope), tile)
        assertEquals("clip-3", cache.selectedClipFlow.value.externalId)
        assertSame(theme, themeHolder.uiTheme)

        controller.updateSearchQuery(SearchInput("bread"))
        controller.reload()
        controller.shows("clip-6")
    }

    @Test
    fun aServerErrorFailsTheReloadAndReachesTheListDelegate() {
        val calls = mutableListOf<String>()
        delegates.bind(object : StorytellerListViewDelegate {
            override fun onDataLoadStarted() { calls += "started" }
            override fun onDataLoadComplete(success: Boolean, error: StorytellerError?, dataCount: Int) {
                calls += "complete $success ${error != null}"
            }
            override fun onPlayerDismissed() = Unit
            override fun onTileTapped(storytellerTileType: StorytellerTileType) = Unit
        })
        val controller = controller(CollectionScope("no-such-collection"))
        assertFalse(controller.reload())
        eventually(listOf("started", "complete false true")) { calls.take(2) }
        assertEquals(ClipDefaults.defaultClipFeed, controller.clips())
    }

    @Test
    fun openingUnknownClipsFailsAndGetClipFallsBackToTheEmptyClip() = runBlocking {
        val controller = controller(CollectionScope("highlights"))
        controller.reload()
        assertTrue(controller.openClipFlow("nope", false, false, null).toList().last() is OpenPreparations.OpenClipPreparations.Failed)
        assertEquals(idOf("clip-1"), (controller.openClipFlow("nope", false, true, null).toList().last()
            as OpenPreparations.OpenClipPreparations.Prepared).clipId)
        assertEquals("", controller.getClip("nope", withAds = true).id)
        assertEquals(null, controller.openClipFlow("", false))
    }

    @Test
    fun scopesPresetTheCacheFiltersAndACollectionIsSetOnce() {
        controller(CollectionScope(" highlights "))
        assertEquals("highlights", cache.collectionIdFlow.value)
        val error = runCatching { controller(CollectionScope("music-picks")) }.exceptionOrNull()
        assertEquals(CollectionIsAlreadySetException("music-picks", "highlights"), error)
        controller(SearchDataScope(SearchInput("bike")))
        assertEquals(SearchInput("bike"), cache.searchInputFlow.value)
    }

    @Test
    fun aVisibleListWritesItsSortedFirstPageBackAndTestModeMarksNothing() {
        val controller = controller(CollectionScope("highlights"))
        controller.setLifecycleState(Lifecycle.State.RESUMED)
        controller.reload()
        controller.markClipAsViewed(setOf(idOf("clip-1")))
        controller.reload()
        eventually(listOf("clip-2", "clip-3", "clip-1")) { cache.sharedClipsState.value.clips.map { it.externalId } }

        // An empty initialized feed shows the placeholders and leaves the cache's feed empty.
        cache.sharedClipsState.value = ClipFeed.EMPTY.copy(isInitialized = true, defaultPageSize = 10)
        eventually(ClipDefaults.defaultClipFeed) { controller.clips() }
        assertEquals(emptyList<Any>(), cache.sharedClipsState.value.clips)

        Storyteller.test = true
        controller.markClipAsViewed(setOf("x"))
        assertFalse("x" in status.viewedClipIds)
    }
}
