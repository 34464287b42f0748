/*
 * Drives StorytellerClipsController through the app graph against a ClipsApiServer: first load,
 * reload order after marking clips viewed, categories, preloading of visible indices, opening
 * clips and tiles, search, server errors and test mode. Helpers reach from a scope to its
 * component, the ClipRepository behind it and that repository's ClipsCache, so tests can read and
 * overwrite the cached feed directly. Loads finish on the HTTP client's threads and land through
 * the main scope, so checks go through eventually, which polls while idling the main looper. The
 * server is stopped and Storyteller.test reset after each test.
 */
package com.torsano.ui.list.clips

import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.torsano.Storyteller
import com.torsano.cache.clips.ClipsCache
import com.torsano.data.CollectionScope
import com.torsano.data.ContainerKey
import com.torsano.data.ScopeHandle
import com.torsano.data.SearchDataScope
import com.torsano.data.clips.ClipRepository
import com.torsano.data.preloading.CachedVideo
import com.torsano.data.preloading.VideoPreloadServiceImpl
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.domain.clips.entities.ClipDefaults
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.compose.StorytellerTileType
import com.torsano.ui.di.ScopeComponent
import com.torsano.ui.di.DiGraph
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.delegate.ClipDelegateController
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.management.ManagementFactory

@RunWith(RobolectricTestRunner::class)
class StorytellerClipsControllerTest {
    /**
     * Started before the init block so initialize gets its base URL.
     */
    private val server = ClipsApiServer().start()

    init {
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
    }

    private val manager = DiGraph.appComponent().clipsControllerProvider.get()
    /**
     * Cast so the tests can lock the store and read viewedClipIds directly.
     */
    private val status = DiGraph.appComponent().storyRepositoryProvider.get() as InMemoryStatusRepository

    /**
     * Every controller here uses the same handle, so only the scope argument decides which
     * controller comes back.
     */
    private fun controller(scope: ContainerKey) = manager.controllerOf(scope, ScopeHandle("list"))

    /**
     * Uses existingContainerOf, so it only works once controller(scope) has created the scope's
     * container.
     */
    private fun component(scope: ContainerKey) = manager.existingContainerOf(scope) as ScopeComponent

    /**
     * Casts through the scope's repository to its in-memory ClipsCache, whose flows the tests read
     * and overwrite.
     */
    private fun cache(scope: ContainerKey) = (component(scope).clipDataSource.get() as ClipRepository).clipsInMemoryDataSource as ClipsCache

    // The controllers run on the graph's main scope; the feed comes on the HTTP client's threads.
    private fun <T> eventually(expected: T, read: () -> T) {
        // Polls read for up to 10 seconds, then asserts once more, so a timeout fails with the
        // last value seen.
        val deadline = System.currentTimeMillis() + 10_000
        while (read() != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(expected, read())
    }

    private fun StorytellerClipsController.reload(): Boolean {
        var done: Boolean? = null
        // reloadData reports success through its callback; eventually fails the test if the
        // callback never comes.
        reloadData(forceReload = true) { done = it }
        eventually(true) { done != null }
        return done == true
    }

    private fun StorytellerClipsController.clips() = runBlocking {
        // Success carries its clipFeed and IDLE its clips; any other state counts as an empty
        // list.
        when (val state = getListUiState().first()) {
            is StorytellerClipListUiState.Success -> state.clipFeed.clips
            is StorytellerClipListUiState.IDLE -> state.clips
            else -> emptyList()
        }
    }

    /**
     * Passes only if the external ids appear in exactly this order.
     */
    private fun StorytellerClipsController.shows(vararg externalIds: String) =
        eventually(externalIds.toList()) { clips().map { it.externalId } }

    /**
     * Turns an external id into the clip id the controller calls take, using the cached feed;
     * first throws if that clip is absent.
     */
    private fun idOf(scope: ContainerKey, externalId: String) =
        cache(scope).sharedClipsState.value.clips.first { it.externalId == externalId }.id

    private fun <T> collect(flow: Flow<T>): List<T> = runBlocking { flow.toList() }

    @After
    fun stop() {
        server.stop()
        // Reset because one test switches test mode on.
        Storyteller.test = false
    }

    @Test
    fun controllerListsReloadsSearchesPreloadsMarksViewedAndOpensClips() {
        val scope = CollectionScope(" highlights ")
        val controller = controller(scope)
        // existingControllerOf returns the controller already made for the same key, while a
        // different collection gets its own.
        assertSame(controller, manager.existingControllerOf(scope))
        assertNotSame(controller, controller(CollectionScope("music-picks")))
        // Before any reload the list shows the default placeholder feed.
        eventually(ClipDefaults.defaultClipFeed) { controller.clips() }

        assertTrue(controller.reload())
        controller.shows("clip-1", "clip-2", "clip-3")
        // Once loaded, the controller lists the categories sports and music, in that order.
        eventually(listOf("sports", "music")) { controller.getClipsCategories().value }

        // Marking for all flips clip-1's isViewed at once; after the next reload clip-1 moves
        // behind the two unviewed clips.
        manager.markClipAsReadForAll(setOf(idOf(scope, "clip-1")))
        assertEquals(listOf(true, false, false), controller.clips().map { it.isViewed })
        controller.reload()
        controller.shows("clip-2", "clip-3", "clip-1")

        // The second call replaces the first set: only indices 1 and 2 remain preloaded, and the
        // preload service ends up caching the clip video file.
        controller.preloadCurrentVisibleClipItems(setOf(0, 1))
        controller.preloadCurrentVisibleClipItems(setOf(1, 2))
        eventually(setOf(1, 2)) { controller.currentPreloadedIndices.map { it.index }.toSet() }
        val videos = controller.loadingManager.videoPreloadService as VideoPreloadServiceImpl
        eventually(true) { (videos.cacheState.value as? CachedVideo)?.uri.toString().endsWith("/files/clip.mp4") }

        val clip2 = idOf(scope, "clip-2")
        // openClipFlow emits Loading and then Prepared, which carries the scope and the category
        // passed as the last argument.
        assertEquals(
            listOf(OpenPreparations.OpenClipPreparations.Loading(clip2, false), OpenPreparations.OpenClipPreparations.Prepared(clip2, scope, "cat")),
            collect(controller.openClipFlow(clip2, false, false, null, "cat")),
        )
        val theme = ThemeBuilder().resolveTheme(isDark = false, name = "light").let { UiTheme(it, it, "light") }
        val clip3 = idOf(scope, "clip-3")
        // Opening a tile ends in Prepared with no extra argument and makes clip-3 the cache's
        // selected clip.
        assertEquals(OpenPreparations.OpenTilePreparations.Prepared(clip3, null, scope), collect(controller.openTileFlow(clip3, null, theme)).last())
        assertEquals("clip-3", cache(scope).selectedClipFlow.value.externalId)

        // The new query takes effect on the next reload, which shows only clip-6.
        controller.updateSearchQuery(SearchInput("bread"))
        controller.reload()
        controller.shows("clip-6")
    }

    @Test
    fun markingViewedForAllWhileAControllerIsBeingBuiltSkipsIt() {
        val scope = CollectionScope("highlights")
        var built: StorytellerClipsController? = null
        // The controller reads the viewed ids under the store's lock, so holding it keeps the build half done.
        val builder = synchronized(status) {
            Thread { built = controller(scope) }.apply {
                start()
                // Waits until the JVM thread info shows the builder thread blocked on the lock
                // this thread holds, so the mark below runs mid-build.
                while (ManagementFactory.getThreadMXBean().getThreadInfo(id)?.lockOwnerId != Thread.currentThread().id) Thread.sleep(1)
                // Must return while the build is stuck on the lock; after join, the controller
                // that finished building is the one the manager keeps.
                manager.markClipAsReadForAll(setOf("x"))
            }
        }
        builder.join()
        assertSame(built, manager.existingControllerOf(scope))
    }

    @Test
    fun indicesAskedForWhilePlaceholdersShowArePreloadedOnceTheClipsArrive() {
        val controller = controller(CollectionScope("music-picks"))
        eventually(ClipDefaults.defaultClipFeed) { controller.clips() }
        // Indices asked for while only placeholders show are not preloaded yet, but are preloaded
        // once the reload brings clips.
        controller.preloadCurrentVisibleClipItems(setOf(0, 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.currentPreloadedIndices.isEmpty())
        controller.reload()
        eventually(setOf(0, 1)) { controller.currentPreloadedIndices.map { it.index }.toSet() }
        val videos = controller.loadingManager.videoPreloadService as VideoPreloadServiceImpl
        eventually(true) { (videos.cacheState.value as? CachedVideo)?.uri.toString().endsWith("/files/clip.mp4") }
    }

    @Test
    fun aServerErrorFailsTheReloadAndReachesTheListDelegate() {
        val scope = CollectionScope("no-such-collection")
        val controller = controller(scope)
        val calls = mutableListOf<String>()
        (component(scope).clipDelegate.get() as ClipDelegateController).bind(object : StorytellerListViewDelegate {
            override fun onDataLoadStarted() { calls += "started" }
            override fun onDataLoadComplete(success: Boolean, error: StorytellerError?, dataCount: Int) {
                calls += "complete $success ${error != null}"
            }
            override fun onPlayerDismissed() = Unit
            override fun onTileTapped(storytellerTileType: StorytellerTileType) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The failed reload returns false, the bound delegate hears a start and then a completion
        // with success false and an error, and the list keeps the placeholder feed.
        assertFalse(controller.reload())
        // take(2) ignores any later delegate calls.
        eventually(listOf("started", "complete false true")) { calls.take(2) }
        assertEquals(ClipDefaults.defaultClipFeed, controller.clips())
    }

    @Test
    fun unknownClipsFailToOpenAndASearchScopePresetsTheSearch() {
        val scope = CollectionScope("highlights")
        val controller = controller(scope)
        controller.reload()
        // With the third flag false an unknown id fails; with it true the flow prepares the first
        // cached clip instead.
        assertTrue(collect(controller.openClipFlow("nope", false, false, null)).last() is OpenPreparations.OpenClipPreparations.Failed)
        assertEquals(idOf(scope, "clip-1"), (collect(controller.openClipFlow("nope", false, true, null)).last()
            as OpenPreparations.OpenClipPreparations.Prepared).clipId)
        assertEquals("", controller.getClip("nope", withAds = true).id)
        assertEquals(null, runBlocking { controller.selectClip("", false) })

        val search = SearchDataScope(SearchInput("bike"))
        // Building a controller for a SearchDataScope presets that scope's cache search input from
        // the scope itself.
        controller(search)
        assertEquals(SearchInput("bike"), cache(search).searchInputFlow.value)
    }

    @Test
    fun aVisibleListWritesItsSortedFirstPageBackAndTestModeMarksNothing() {
        val scope = CollectionScope("highlights")
        val controller = controller(scope)
        // With the list RESUMED, the reordered feed, viewed clip-1 last, is written back into the
        // cache and not only shown.
        controller.setLifecycleState(Lifecycle.State.RESUMED)
        controller.reload()
        controller.markClipAsViewed(setOf(idOf(scope, "clip-1")))
        controller.reload()
        eventually(listOf("clip-2", "clip-3", "clip-1")) { cache(scope).sharedClipsState.value.clips.map { it.externalId } }

        // An empty initialized feed shows the placeholders and leaves the cache's feed empty, with or without paging.
        for (pageSize in listOf(10, 0)) {
            cache(scope).sharedClipsState.value = ClipFeed.EMPTY.copy(isInitialized = true, defaultPageSize = pageSize)
            eventually(ClipDefaults.defaultClipFeed) { controller.clips() }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(emptyList<Any>(), cache(scope).sharedClipsState.value.clips)
        }

        // With test mode on, marking a clip viewed leaves the status store untouched.
        Storyteller.test = true
        controller.markClipAsViewed(setOf("x"))
        assertFalse("x" in status.viewedClipIds)
    }
}
