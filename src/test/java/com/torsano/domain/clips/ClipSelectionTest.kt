/*
 * Builds a real clips graph and tests fetching and selecting clips through it. The graph is a
 * local stub API server, a ClipsCache, a status repository and the use-case factories. The same
 * cache and status instances go to every factory, so selections made by any use case are read back
 * from the cache's clipsWithAds and selectedClipFlow. The collection id is set before any fetch.
 * Each test instance starts its own server and stops it afterwards.
 */
package com.torsano.domain.clips

import com.torsano.cache.clips.ClipsCache
import com.torsano.data.ads.DefaultAdsSource
import com.torsano.data.clips.ClipsServiceFactory
import com.torsano.data.clips.ports.ClipsStorePort
import com.torsano.data.platform.LoggingService
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.storage.ReadStatusStorage
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.remote.clips.clipsRemoteSource
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.common.StoryRepoDelegateImpl
import com.torsano.ui.di.provider.ImageProviderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipSelectionTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started when the test instance is built and stopped in stop(), so each test gets and frees
     * its own server.
     */
    private val server = ClipsApiServer().start()
    private val settings = SettingsRepositoryImpl()
    private val status = InMemoryStatusRepository(ReadStatusStorage(context, Json), InMemoryClipLikeService(), InMemoryClipShareService())
    /**
     * Dispatchers.Unconfined starts the cache's coroutines on the calling thread until they first
     * suspend.
     */
    private val cache = ClipsCache(
        MergeClipsWithAdsUseCase(), AdSlotInserter(settings), CoroutineScope(Dispatchers.Unconfined),
        InMemoryClipLikeService(), InMemoryClipShareService(), ClipSortOrder(status), GetSortedClipsForFirstPageUseCase(),
    )
    /**
     * Each dependency is supplied as a lambda. The cache and status passed here are the same
     * objects handed to the selection service factory below.
     */
    private val repo = ClipsServiceFactory(
        { clipsRemoteSource(server, context, settings) }, { cache }, { object : ClipsStorePort {} }, { DefaultAdsSource() },
        { LoggingService() }, { StoryRepoDelegateImpl() }, { Dispatchers.IO }, { ImageProviderHelper() }, { context }, { status },
    ).get()
    private val select = SelectClipUseCase(repo)
    private val fetch = FetchClipsUseCaseFactory { repo }.get()
    private val service = ClipSelectionServiceFactory(
        { LoggingService() }, { cache }, { select }, { SelectClipByExternalIdUseCase(repo) }, { fetch }, { status },
    ).get()
    private val next = SelectNextClipUseCase(cache, select)

    init {
        // The collection id is set before any fetch so that reloads target "highlights".
        cache.collectionIdFlow.value = "highlights"
    }

    @After
    fun stop() = server.stop()

    private fun feed() = cache.clipsWithAds.value.map { it.externalId }

    /**
     * first throws if the external id is not in the feed, failing the test at that point.
     */
    private fun idOf(externalId: String) = cache.clipsWithAds.value.first { it.externalId == externalId }.id

    private fun selected() = cache.selectedClipFlow.value.externalId

    @Test
    fun clipsAreReloadedAndSelectedByIdExternalIdFirstAndNext() = runBlocking {
        var done: Boolean? = null
        // A forced reload reports success through onReloadDone, and the feed then holds the three
        // stub clips in order.
        fetch.fetchClips(forceReload = true, onReloadDone = { done = it })
        assertEquals(true, done)
        assertEquals(listOf("clip-1", "clip-2", "clip-3"), feed())

        // An internal id is accepted as given and returned as the selected id.
        assertEquals(idOf("clip-2"), service.selectClipById(idOf("clip-2"), false, false, false))
        assertEquals("clip-2", selected())
        // With the second flag true, the external id "clip-3" is accepted and its internal id
        // returned.
        assertEquals(idOf("clip-3"), service.selectClipById("clip-3", true, false, false))
        // A null id selects the first clip.
        assertEquals(idOf("clip-1"), service.selectClipById(null, false, false, false))
        next.selectNextClip(idOf("clip-1"))
        assertEquals("clip-2", selected())
    }

    @Test
    fun unknownIdsTheEndOfTheListAndNoEligibleClip() = runBlocking {
        // A clip missing from the feed is fetched on its own on the refresh before the retry.
        val choir = "7c978ebf-3a4c-57bb-886f-241c215098f9"
        // The requested id is returned even though it was not in the feed, and clip-8 is appended
        // as a fourth feed entry.
        assertEquals(choir, service.selectClipById(choir, false, false, false))
        assertEquals(listOf("clip-1", "clip-2", "clip-3", "clip-8"), feed())
        // After the last clip comes the first other visible one.
        next.selectNextClip(idOf("clip-8"))
        assertEquals("clip-1", selected())

        // An id found nowhere fails, unless the first clip may stand in for it.
        try {
            // With the third flag false, an unknown id throws ClipNotFoundException.
            service.selectClipById("no-such-clip", false, false, false)
            fail("an unknown id must not be selected")
        } catch (e: ClipNotFoundException) {
        }
        // With the third flag true, the same unknown id falls back to the first clip.
        assertEquals(idOf("clip-1"), service.selectClipById("no-such-clip", false, true, false))
        select.selectClip(idOf("clip-3"))
        // Selecting an unknown external id replaces the current selection (clip-3) with the first
        // clip.
        SelectClipByExternalIdUseCase(repo).selectClipByExternalId("no-such-clip")
        assertEquals("clip-1", selected())

        // unwatchedOnly skips the liked clips; with every clip liked there is none to open.
        synchronized(status) { status.likedClipIds.addAll(listOf("clip-1", "clip-2").map(::idOf)) }
        assertEquals(idOf("clip-3"), service.selectClipById(null, false, false, true))
        // Once every clip in the feed is liked, the same call throws NoClipAvailableError instead
        // of returning.
        synchronized(status) { status.likedClipIds.addAll(cache.clipsWithAds.value.map { it.id }) }
        try {
            service.selectClipById(null, false, false, true)
            fail("no clip may open when every clip is skipped")
        } catch (e: NoClipAvailableError) {
        }

        // A lone clip stays selected.
        val lone = cache.clipsWithAds.value.first().id
        // The shared state is cut to a single clip, so selectNextClip has no other clip to move to
        // and keeps the current one.
        cache.sharedClipsState.value = cache.sharedClipsState.value.withClips(cache.sharedClipsState.value.clips.take(1))
        next.selectNextClip(lone)
        assertEquals(lone, cache.selectedClipFlow.value.id)
    }
}
