/*
 * Tests SearchFiltersViewModel under Robolectric against a local ClipsApiServer. Each test drives
 * the model through updateQuery, through pendingFilter followed by applyEvents, and through
 * buildFilterSettings, then reads its flows. Before each search, resultsFlow is reset to null so
 * that awaitResults can tell a new answer from the last one. The server starts when the test class
 * is constructed, and stop shuts it down after each test.
 */
package com.torsano.ui.search

import android.content.Context
import android.os.Looper
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.remote.clips.clipsRemoteSource
import com.torsano.stubs.ClipsApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFiltersViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ClipsApiServer().start()
    /**
     * The model uses a remote source wired to this server, so every search in these tests reads
     * the server's clip data.
     */
    private val viewModel = SearchFiltersViewModel(clipsRemoteSource(server, context, SettingsRepositoryImpl()))

    @After
    fun stop() = server.stop()

    // The search answers on the HTTP client's threads; its results land on the main looper.
    private fun searched(query: String): List<String> {
        // Without this reset, the previous list would end the wait in awaitResults at once, and
        // the test would read stale results.
        viewModel.resultsFlow.value = null
        viewModel.updateQuery(query)
        return awaitResults()
    }

    private fun awaitResults(): List<String> {
        val deadline = System.currentTimeMillis() + 5_000
        // Waits until a list is set and loading has ended, or until five seconds pass. After a
        // timeout the value is still read, so a missing answer fails at the !! below.
        while ((viewModel.resultsFlow.value == null || viewModel.loadingFlow.value) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle drains any main-looper work posted after the loop's last check.
        shadowOf(Looper.getMainLooper()).idle()
        // A clip with no externalId maps to an empty string, so the list keeps one entry per
        // result.
        return viewModel.resultsFlow.value!!.map { it.externalId.orEmpty() }
    }

    @Test
    fun typedQuerySearchesTheServerAndShowsResultsOrTheHint() {
        // A non-empty result sets selectionFlow to true and hides the hint. The empty result for
        // "volcano" flips both.
        assertEquals(listOf("clip-2"), searched("goal"))
        assertEquals(true, viewModel.selectionFlow.value)
        assertFalse(viewModel.showHintFlow.value)

        assertEquals(emptyList<String>(), searched("volcano"))
        assertEquals(false, viewModel.selectionFlow.value)
        assertTrue(viewModel.showHintFlow.value)
    }

    @Test
    fun cancelledOrFailedSearchPublishesNoResults() {
        viewModel.updateQuery("goal")
        // The job is cancelled before the looper runs, so resultsFlow must still be null
        // afterwards.
        viewModel.fetchJob!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, viewModel.resultsFlow.value)

        searched("goal")
        // Once the server is stopped, the next request fails. This loop waits only on loadingFlow,
        // with no deadline, because no result is expected.
        server.stop()
        viewModel.updateQuery("goals")
        while (viewModel.loadingFlow.value) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(null, viewModel.resultsFlow.value)
    }

    @Test
    fun applyingAFilterSearchesAgainWithItAndDefaultsRestoreTheOrder() {
        // The relevance order is kept so that the LIKES search can be checked for the same clips
        // in a different order.
        val byRelevance = searched("the")
        val likes = SearchFilter(sortOrder = SortOrder.LIKES)

        viewModel.resultsFlow.value = null
        // A filter reaches the search only when pendingFilter is set and then applyEvents emits.
        // After that, filterState holds the filter, and inputFlow's last replayed value pairs it
        // with the query "the".
        viewModel.pendingFilter.value = viewModel.buildFilterSettings(likes)
        viewModel.applyEvents.tryEmit(Unit)
        val byLikes = awaitResults()
        assertEquals(likes, viewModel.filterState.value)
        assertEquals(SearchInput("the", likes), viewModel.inputFlow.replayCache.last())
        assertEquals(byRelevance.toSet(), byLikes.toSet())
        assertTrue(byRelevance != byLikes)

        viewModel.resultsFlow.value = null
        // Applying the default SearchFilter must give back exactly the first relevance-ordered
        // list.
        viewModel.pendingFilter.value = SearchFilter()
        viewModel.applyEvents.tryEmit(Unit)
        assertEquals(byRelevance, awaitResults())
        assertEquals(SearchFilter(), viewModel.filterState.value)
    }

    @Test
    fun hiddenSectionsApplyTheirDefaults() {
        // With the content-type and date-posted sections hidden, buildFilterSettings keeps the
        // picked sort order and resets those two choices to the SearchFilter defaults.
        val sortOnly = SearchFiltersViewModel(clipsRemoteSource(server, context, SettingsRepositoryImpl()),
            SearchFiltersViewModel.Visibility(contentTypeVisible = false, datePostedVisible = false))
        val picked = SearchFilter(SortOrder.DATE, ContentType.CLIPS, DatePosted.LAST_WEEK)
        assertEquals(SearchFilter(sortOrder = SortOrder.DATE), sortOnly.buildFilterSettings(picked))
    }
}
