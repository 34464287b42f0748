/*
 * Builds the clips repository through ClipsServiceFactory over a ClipsApiServer and a real
 * ClipsCache, then reads results from the cache's flows rather than from return values. The
 * settings place ads between clips with interval 2 and offset 1, and the result shows up as
 * adSlotNumber on each clip. Repository events are collected from the delegate on an unconfined
 * scope, so the latest DataLoadCompleteEvent can be read as soon as a load returns. Further cases
 * cover subtitle download and file caching, shared-clip placement, search and failure after the
 * server stops.
 */
package com.torsano.data.clips

import com.torsano.cache.clips.ClipsCache
import com.torsano.data.ads.DefaultAdsSource
import com.torsano.data.clips.ports.ClipsStorePort
import com.torsano.data.platform.LoggingService
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.storage.ReadStatusStorage
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.domain.clips.AdSlotInserter
import com.torsano.domain.clips.ParseClipSubtitleFromFileUseCase
import com.torsano.domain.clips.ClipSortOrder
import com.torsano.domain.clips.GetSortedClipsForFirstPageUseCase
import com.torsano.domain.clips.LoadClipSubtitlesUseCase
import com.torsano.domain.clips.MergeClipsWithAdsUseCase
import com.torsano.domain.clips.entities.SubtitleCue
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.settings.entities.AdsConfiguration
import com.torsano.domain.settings.entities.AdsMode
import com.torsano.domain.settings.entities.ClipAdsConfiguration
import com.torsano.domain.settings.entities.Settings
import com.torsano.remote.clips.clipsRemoteSource
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.common.DataLoadCompleteEvent
import com.torsano.ui.common.StoryRepoEvent
import com.torsano.ui.common.StoryRepoDelegateImpl
import com.torsano.ui.di.provider.ImageProviderHelper
import com.torsano.ui.search.SearchInput
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ClipsApiServer().start()
    private val settings = SettingsRepositoryImpl(
        Settings(AdsMode.CLIENT, AdsConfiguration(ClipAdsConfiguration.BetweenClips(interval = 2, offset = 1))),
    )
    /**
     * The same status repository feeds ClipSortOrder in the cache and the factory's status
     * provider, so sorting and read state see the same data.
     */
    private val status = InMemoryStatusRepository(ReadStatusStorage(context, Json), InMemoryClipLikeService(), InMemoryClipShareService())
    /**
     * The cache's coroutine scope uses Dispatchers.Unconfined, so the work it launches starts on
     * the calling thread.
     */
    private val cache = ClipsCache(
        MergeClipsWithAdsUseCase(), AdSlotInserter(settings), CoroutineScope(Dispatchers.Unconfined),
        InMemoryClipLikeService(), InMemoryClipShareService(), ClipSortOrder(status), GetSortedClipsForFirstPageUseCase(),
    )
    private val delegate = StoryRepoDelegateImpl()
    private val events = mutableListOf<StoryRepoEvent>()
    /**
     * Every dependency is passed as a provider lambda and get() builds the repository; the store
     * port is an object with no overrides.
     */
    private val repo = ClipsServiceFactory(
        { clipsRemoteSource(server, context, settings) }, { cache }, { object : ClipsStorePort {} }, { DefaultAdsSource() },
        { LoggingService() }, { delegate }, { Dispatchers.IO }, { ImageProviderHelper() }, { context }, { status },
    ).get()

    init {
        // The cache's collection is set before any load runs.
        cache.collectionIdFlow.value = "highlights"
        // Collecting on Dispatchers.Unconfined appends each event on the thread that emits it,
        // without waiting for a dispatcher.
        delegate.storyRepoEvents.onEach { events += it }.launchIn(CoroutineScope(Dispatchers.Unconfined))
    }

    @After
    fun stop() = server.stop()

    /**
     * runBlocking waits for loadClipFeed to finish, so callers can read the cache right after
     * load() returns.
     */
    private fun load(forceRefresh: Boolean = false, fromCache: Boolean = true, hasMore: Boolean = false, pageToken: String? = null, clipId: String? = null) =
        runBlocking { repo.loadClipFeed(forceRefresh, fromCache, hasMore, pageToken, clipId, null) }

    /**
     * Reads the external ids from the cache's shared state, which is what the assertions compare.
     */
    private fun feedIds() = cache.sharedClipsState.value.clips.map { it.externalId }

    @Test
    fun feedPagesAndSearchLandInTheCache() {
        load()
        assertEquals(listOf("clip-1", "clip-2", "clip-3"), feedIds())
        // These are the slot numbers expected under the BetweenClips setting built above.
        assertEquals(listOf(1, 0, 2), cache.sharedClipsState.value.clips.map { it.adSlotNumber })
        // Like counts are keyed by the clip's internal id, not its external id, and arrive with
        // the feed.
        assertEquals(980, cache.clipLikesFlow.value.getValue(cache.sharedClipsState.value.clips[1].id).likeCount)

        // The last clip's id serves as the page token, and the second page is appended after the
        // first; the shares flow then has one entry for each of the six clips.
        load(pageToken = cache.sharedClipsState.value.clips.last().id)
        assertEquals(listOf("clip-1", "clip-2", "clip-3", "clip-4", "clip-5", "clip-6"), feedIds())
        assertEquals(6, cache.clipSharesFlow.value.size)

        cache.searchInputFlow.value = SearchInput("bread")
        // With a search input, a forced refresh replaces the feed with the single match and
        // reports a count of 1.
        load(forceRefresh = true)
        assertEquals(listOf("clip-6"), feedIds())
        assertEquals(DataLoadCompleteEvent(true, null, 1), events.last())

        val id = cache.sharedClipsState.value.clips[0].id
        // setSelectedClip puts the chosen clip into selectedClipFlow.
        repo.setSelectedClip(id)
        assertEquals(id, cache.selectedClipFlow.value.id)
        // The duplicate id is passed as it stands.
        assertEquals(10, runBlocking { repo.countClipsById(listOf("highlights", "music-picks", "highlights")) })
    }

    @Test
    fun subtitlesAreDownloadedOnceAndParsedIntoCues() = runBlocking {
        val url = server.baseUrl + "files/subtitles.vtt"
        // The use case downloads the file through the repository and parses it with
        // ParseClipSubtitleFromFileUseCase.
        val subtitles = LoadClipSubtitlesUseCase(repo, ParseClipSubtitleFromFileUseCase(Dispatchers.IO, LoggingService()))
        val cues = subtitles.loadSubtitles(url)
        assertEquals(SubtitleCue("1", "00:00:00.000", "00:00:02.500", "Welcome to the clip"), cues[0])
        // A cue that spans two lines keeps the line break in its text.
        assertEquals(listOf("A second line\nof text", "The end"), cues.drop(1).map { it.text })
        // The downloaded file is kept under the cache directory, named after the URL path with its
        // slashes replaced by underscores.
        assertTrue(File(context.cacheDir, "storyteller_subtitle_cache/_files_subtitles.vtt").exists())

        // With the server stopped, the second load still returns equal cues, so it reads the
        // cached file instead of downloading again.
        server.stop()
        assertEquals(cues, subtitles.loadSubtitles(url))
    }

    @Test
    fun sharedClipComesFirstAndFailuresAreReported() {
        // A shared clip that is not on the first page is fetched on its own; an unknown one is skipped.
        load(clipId = "61eeca5b-1601-59b2-8c62-c8835ae0c310")
        // The shared clip is placed ahead of the first page's clips.
        assertEquals(listOf("clip-6", "clip-1", "clip-2", "clip-3"), feedIds())
        load(forceRefresh = true, clipId = "00000000-0000-0000-0000-000000000000")
        assertEquals(listOf("clip-1", "clip-2", "clip-3"), feedIds())

        // An unchanged refresh keeps the feed and reports success with its size.
        load(fromCache = false)
        assertEquals(DataLoadCompleteEvent(true, null, 3), events.last())
        assertEquals(3, feedIds().size)

        cache.searchInputFlow.value = SearchInput("zebra")
        // A search with no match leaves an empty feed.
        load()
        assertEquals(emptyList<String>(), feedIds())

        // With the server stopped and search cleared, the load reports ContentNotFoundError with a
        // count of 0, empties the feed, and the subtitle load returns an empty list rather than
        // throwing.
        server.stop()
        cache.searchInputFlow.value = null
        load()
        assertTrue(events.contains(DataLoadCompleteEvent(false, StorytellerError.ContentNotFoundError, 0)))
        assertEquals(emptyList<String>(), feedIds())
        assertEquals(emptyList<SubtitleCue>(), runBlocking {
            LoadClipSubtitlesUseCase(repo, ParseClipSubtitleFromFileUseCase(Dispatchers.IO, LoggingService())).loadSubtitles(server.baseUrl + "files/subtitles.vtt")
        })
    }
}
