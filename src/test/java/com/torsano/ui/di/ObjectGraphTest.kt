/*
 * Checks the graph that Storyteller.initialize builds against a ClipsApiServer: a clips controller
 * from it loads a collection feed, a second initialize keeps the same media cache, and the
 * repository provider hands out one scope component per collection. Each test instance starts its
 * own server, initializes with that server's base URL before the graph fields are read, and stops
 * the server afterwards. The reload helper turns the controller's asynchronous callback into a
 * boolean the tests can assert on at once.
 */
package com.torsano.ui.di

import android.os.Looper
import com.torsano.Storyteller
import com.torsano.data.CollectionScope
import com.torsano.data.ScopeHandle
import com.torsano.domain.clips.LoadClipSubtitlesUseCase
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.list.clips.StorytellerClipListUiState
import com.torsano.ui.list.clips.StorytellerClipsController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ObjectGraphTest {
    /**
     * Started at construction so its baseUrl is ready for the init block; tearDown stops it after
     * each test.
     */
    private val server = ClipsApiServer().start()

    /**
     * Property initializers and init blocks run in declaration order, so initialize runs after the
     * server starts and before graph and scopes are read from DiGraph.
     */
    init {
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
    }

    private val graph = DiGraph.appComponent()
    /**
     * Gives the containerOf, existingContainerOf and allComponents calls used below.
     */
    private val scopes = graph.repositoryProvider.get()

    @After
    fun tearDown() = server.stop()

    // The controller runs on the main scope of the graph, so the test idles the main looper.
    private fun StorytellerClipsController.reload(): Boolean {
        // Stays null until reloadData calls back, so null means the load has not finished.
        var done: Boolean? = null
        reloadData(forceReload = true) { done = it }
        // Polls for up to 10 seconds, idling the main looper each round so queued main-scope work
        // runs and sleeping 5 ms between rounds.
        val end = System.currentTimeMillis() + 10_000
        while (done == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A timeout leaves done null, which returns false just as a failed load does.
        return done == true
    }

    @Test
    fun aControllerFromAScopeOfTheInitializedGraphLoadsTheCollectionFeedFromTheServer() {
        val manager = graph.clipsControllerProvider.get()
        val controller = manager.controllerOf(CollectionScope("music-picks"), ScopeHandle("list"))

        assertTrue(controller.reload())
        // The cast fails the test if the state after the reload is anything but Success; the
        // music-picks feed must hold three clips.
        val clips = runBlocking { (controller.getListUiState().first() as StorytellerClipListUiState.Success).clipFeed.clips }
        assertEquals(3, clips.size)
    }

    @Test
    fun aSecondInitializeKeepsTheOneMediaCacheAndAScopePlaysSubtitles() = runBlocking {
        // Read before the second initialize so the identity check below compares the old cache
        // with the one from the graph DiGraph returns afterwards.
        val cache = graph.mediaCacheProvider.get()
        Storyteller.initialize(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl)
        assertSame(cache, DiGraph.appComponent().mediaCacheProvider.get())

        val scope = scopes.containerOf(CollectionScope("highlights"), ScopeHandle("player")) as ScopeComponent
        // clipPlayback is cast to LoadClipSubtitlesUseCase to load a VTT file from the server, and
        // only the first cue's text is checked.
        val cues = (scope.clipPlayback.get() as LoadClipSubtitlesUseCase).loadSubtitles(server.baseUrl + "files/subtitles.vtt")
        assertEquals("Welcome to the clip", cues.first().text)
    }

    @Test
    fun eachContainerKeyHasItsOwnScopeGraphOverTheOneAppGraph() {
        val first = scopes.containerOf(CollectionScope("music-picks"), ScopeHandle("list")) as ScopeComponent
        val again = scopes.containerOf(CollectionScope("music-picks"), ScopeHandle("player")) as ScopeComponent
        val other = scopes.containerOf(CollectionScope("highlights"), ScopeHandle("list")) as ScopeComponent

        // The same collection under another ScopeHandle yields the same component, and
        // existingContainerOf returns it without creating one.
        assertSame(first, again)
        assertSame(first, scopes.existingContainerOf(CollectionScope("music-picks")))
        // Different collections get different clip data sources, while each component's parent is
        // the one app graph.
        assertNotSame(first.clipDataSource.get(), other.clipDataSource.get())
        assertSame(graph, other.parent)
        // Compared as sets, so the order allComponents returns does not matter, but no other
        // component may be present.
        assertEquals(setOf(first, other), scopes.allComponents().toSet())
        // existingContainerOf never creates: a key not yet passed to containerOf throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { scopes.existingContainerOf(CollectionScope("empty")) }
    }
}
