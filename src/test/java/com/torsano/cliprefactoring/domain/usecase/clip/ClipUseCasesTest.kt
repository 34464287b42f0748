/*
 * Runs the clip use cases against a ClipViewedRepository that clipViewedRepository wires to a
 * ClipsApiServer. Some tests build it with other settings. The tests cover feed, description and
 * search lookups, paging, the builder's seen ordering, the query parameters the object graph adds,
 * seen and followed observation, recent views, and fallbacks once the server stops. State is held
 * in a ClipCache shared by the test and the repository, in the global Storyteller.restricted flag,
 * which stop resets, and in the server each test instance starts.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import android.content.Context
import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.cache.ClipCache
import com.torsano.cliprefactoring.data.datasource.clip.ClipRemoteDataSource
import com.torsano.cliprefactoring.data.datasource.clip.ClipViewedDataSource
import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.storage.ReadStatusStorage
import com.torsano.device.userattibutes.AttributeStore
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.repositories.DomainRepository
import com.torsano.domain.settings.entities.Settings
import com.torsano.remote.clips.clipsRetrofit
import com.torsano.remote.common.result.OperationResult
import com.torsano.stubs.ClipsApiServer
import com.torsano.data.storage.UserService
import com.torsano.ui.di.DiGraph
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The viewed-clips repository on the clips API at baseUrl, as the object graph joins it. */
internal fun clipViewedRepository(
    baseUrl: String,
    context: Context,
    cache: ClipCache = ClipCache(),
    settings: SettingsRepositoryImpl = SettingsRepositoryImpl(),
) = ClipViewedRepository(
    ClipViewedDataSource(cache),
    ClipRemoteDataSource(clipsRetrofit(baseUrl).create(ClipApiService::class.java)),
    settings,
    FollowedCategoriesStore(context),
    DomainRepository(AttributeStore(context)),
    ReadStatusStorage(context, Json),
)

@RunWith(RobolectricTestRunner::class)
class ClipUseCasesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ClipsApiServer().start()
    private val cache = ClipCache()
    // The test keeps cache so it can read the recentIds and seenIds the repository writes.
    private val repo = clipViewedRepository(server.baseUrl, context, cache)
    private val highlights = ClipKey("highlights", ClipKey.Type.Default)

    @After
    fun stop() {
        server.stop()
        // restricted is global, so it is reset here to keep it from carrying into the next test.
        Storyteller.restricted = false
    }

    // The cast throws on a Failure, which fails the test at that call.
    private fun <T> OperationResult<T>.data() = (this as OperationResult.Success).data

    @Test
    fun feedsDescriptionsSearchAndSeenOrderComeFromTheApi() = runBlocking {
        assertTrue(HasClipFeedItemsUseCase(repo).hasFeedItems("highlights"))
        assertFalse(HasClipFeedItemsUseCase(repo).hasFeedItems("empty"))
        assertTrue(HasClipDescriptionUseCase(repo).hasDescription("clip-1"))

        val found = SearchClipUseCase(repo).search(SearchInput("bread")).data()
        assertEquals(listOf("Slow bread with three ingredients"), found.clips.map { it.caption })

        val fetcher = ClipFeedFetcher(repo)
        val first = fetcher.fetchFeed(highlights).data()
        // The first page has the title Highlights, a 30,000 ms auto-reload and 3 clips.
        assertEquals(listOf("Highlights", 30_000L, 3), listOf(first.feedTitle, first.autoReloadDurationMs, first.clips.size))
        // Paging with the last clip's id and without invalidating the cache appends the next page,
        // so the cached feed grows to 6 with the first three unchanged.
        val paged = fetcher.fetchFeed(highlights, pageId = first.clips.last().id, invalidateCache = false, isPaging = true).data()
        assertEquals(first.clips, paged.clips.take(3))
        assertEquals(6, paged.clips.size)

        // A seen clip goes after the unseen ones of a feed with viewed ordering.
        val seenId = first.clips[0].id
        MarkClipsSeenUseCase(repo).markSeen(setOf(seenId))
        assertTrue(IsClipSeenUseCase(repo).isSeen(seenId))
        val built = ClipFeedBuilder(repo).buildFeed(highlights)!!
        // With the first of six clips seen, the built feed is clips 2 to 6, then clip 1.
        assertEquals(paged.clips.drop(1) + paged.clips[0], built.clips)

        // A fresh first page replaces the cached feed; restricted mode keeps the feed's order.
        fetcher.fetchFeed(highlights)
        Storyteller.restricted = true
        // The fresh fetch leaves only the 3-clip first page cached. In restricted mode, the
        // builder returns it in feed order, even though clip 1 is seen.
        assertEquals(first.clips, ClipFeedBuilder(repo).buildFeed(highlights)!!.clips)
    }

    @Test
    fun theGraphsRequestsCarryTheUserAndTheFollowingFeedHasTheFollowedCategories() = runBlocking {
        // Initializing points the graph at this server; the stores taken from DiGraph.appComponent
        // are the ones its repository reads.
        Storyteller.initialize(context, "test-key", server.baseUrl)
        val graph = DiGraph.appComponent()
        (graph.userAttributesProvider.get() as AttributeStore).setAttribute("team", "blue")
        (graph.userAttributesSourceProvider.get() as FollowedCategoriesStore).addCategory("music")
        // With "music" followed, the following feed returns exactly the three music captions, in
        // this order.
        val following = ClipFeedFetcher(graph.createClipRepository()).fetchFeed(highlights.copy(type = ClipKey.Type.Following)).data()
        val music = listOf("A passer-by plays a waltz on the station piano", "Drums on the beach after the summer festival", "The city choir rehearses for the winter concert")
        assertEquals(music, following.clips.map { it.caption })
        SearchClipUseCase(graph.createClipRepository()).search(SearchInput("bread"))
        val userId = (graph.storageRepositoryProvider.get() as UserService).userId
        // Both of the last two requests the server saw carry customAttributes[team]=blue and the
        // graph's userId.
        assertEquals(List(2) { listOf("blue", userId) }, server.queries.takeLast(2).map { listOf(it["customAttributes[team]"], it["userId"]) })
    }

    @Test
    fun seenFollowedAndViewedStateAndFailures() = runBlocking {
        val states = mutableListOf<Any>()
        // Unconfined starts collecting at once, so each markSeen reaches states before the next
        // line runs.
        val job = launch(Dispatchers.Unconfined) { ObserveClipUseCase(repo).observe("c1").collect { states += it } }
        MarkClipsSeenUseCase(repo).markSeen(setOf("c2"))
        MarkClipsSeenUseCase(repo).markSeen(setOf("c1", "c2"))
        job.cancel()
        // c1 is recorded as unseen first, then seen once it is marked; marking only c2 records
        // nothing new for c1.
        assertEquals(listOf(false, true), states)

        // Off the native platform, an id is a category and its state is whether it is followed.
        val elsewhere = clipViewedRepository(server.baseUrl, context, settings = SettingsRepositoryImpl(Settings(platform = "web")))
        FollowedCategoriesStore(context).addCategory("music")
        // Only "music" was added, so "sports" reads as not followed.
        assertEquals(true, ObserveClipUseCase(elsewhere).observe("music").first())
        assertEquals(false, ObserveClipUseCase(elsewhere).observe("sports").first())

        // Recent views: newest first, each id once, at most 50; blank ids and restricted mode record nothing.
        val record = RecordClipViewUseCase(repo)
        (1..51).forEach { record.recordView("v$it") }
        record.recordView("v40")
        record.recordView(" ")
        // Recording v40 again after v1 to v51 moves it to the front instead of adding a second
        // copy. The blank id is skipped.
        assertEquals(listOf("v40", "v51", "v50"), cache.recentIds.take(3))
        assertEquals(50, cache.recentIds.size)
        // The 51st distinct id pushed the oldest, v1, out of the 50 kept.
        assertFalse("v1" in cache.recentIds)
        Storyteller.restricted = true
        record.recordView("r")
        // 53 is c1 and c2, marked earlier, plus v1 to v51. The repeated v40, the blank id and r
        // under restricted mode add nothing, and v1 stays seen even though recentIds dropped it.
        assertEquals(53, cache.seenIds.size)

        // Unknown clips and keys; a failed refresh falls back to the cached feed.
        assertFalse(HasClipDescriptionUseCase(repo).hasDescription("no-such-clip"))
        // A key the server does not know builds no feed.
        assertNull(ClipFeedBuilder(repo).buildFeed(ClipKey("nowhere", ClipKey.Type.Default)))
        // This fetch fills the cache before the server stops, so the counts below come from the
        // cache.
        ClipFeedFetcher(repo).fetchFeed(highlights)
        server.stop()
        assertTrue(ClipFeedFetcher(repo).fetchFeed(highlights) is OperationResult.Failure)
        assertTrue(SearchClipUseCase(repo).search(SearchInput("bread")) is OperationResult.Failure)
        // After the server stops, fetch and search fail, but hasFeedItems still answers from the
        // cached feed: true for highlights and false for empty.
        assertTrue(HasClipFeedItemsUseCase(repo).hasFeedItems("highlights"))
        assertFalse(HasClipFeedItemsUseCase(repo).hasFeedItems("empty"))
    }
}
