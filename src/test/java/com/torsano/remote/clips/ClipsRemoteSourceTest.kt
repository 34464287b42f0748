/*
 * Runs the clips remote source end to end against a ClipsApiServer: feed paging, per-feed change
 * detection, single clip lookup, search, counts and raw file download, then the empty and failure
 * answers. Each test instance starts its own server and source from the fields, and the server is
 * stopped after each test.
 */
package com.torsano.remote.clips

import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.remote.common.ClipFeedException
import com.torsano.stubs.ClipsApiServer
import com.torsano.ui.search.SearchFilter
import com.torsano.ui.search.SearchInput
import com.torsano.ui.search.SortOrder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipsRemoteSourceTest {
    private val server = ClipsApiServer().start()
    private val repo = clipsRemoteSource(server, RuntimeEnvironment.getApplication(), SettingsRepositoryImpl())

    @After
    fun stop() = server.stop()

    @Test
    fun feedPageClipSearchCountAndDownloadComeFromTheApi() = runBlocking {
        // With false as the first argument, reloading a feed whose checksum matches the last one
        // kept for it throws ClipFeedException, as the try block below expects; the calls with
        // true return the feed.
        val feed = repo.getClipFeed(true, "highlights", 0, null)
        assertEquals(listOf("clip-1", "clip-2", "clip-3"), feed.clips.map { it.externalId })
        assertEquals(listOf("Highlights", 7, 30_000L, true), listOf(feed.feedTitle, feed.totalCountClips, feed.autoReloadDurationMs, feed.clips[0].supportsNavigation))
        // The subtitle path from the API comes back resolved against the server's base URL.
        assertEquals(server.baseUrl + "files/subtitles.vtt", feed.clips[0].vtt)

        // Checksums are kept per feed: another feed in between does not hide that this one is unchanged.
        repo.getClipFeed(true, "music-picks", 0, null)
        try {
            repo.getClipFeed(false, "highlights", 0, null)
            fail("an unchanged feed must not reload")
        } catch (e: ClipFeedException) {
        }

        // Passing the last clip's id as the cursor fetches the following page, clip-4 through
        // clip-6.
        val next = repo.getClipFeed(true, "highlights", 0, feed.clips.last().id)
        assertEquals(listOf("clip-4", "clip-5", "clip-6"), next.clips.map { it.externalId })

        val clip = repo.getClip("clip-5", true)!!
        assertEquals(listOf("music", "sports"), clip.categories.map { it.externalId })
        assertEquals("Drums on the beach after the summer festival", clip.description)

        val found = repo.searchClips(SearchInput("the", SearchFilter(sortOrder = SortOrder.LIKES)))
        // With LIKES ordering, clip-7 ranks third among the matches for "the"; only the first
        // three results are checked.
        assertEquals(listOf("clip-2", "clip-3", "clip-7"), found.clips.take(3).map { it.externalId })

        assertEquals(7, repo.getClipCount("highlights"))
        assertTrue(repo.getApiResponse(feed.clips[0].vtt)!!.string().startsWith("WEBVTT"))
    }

    @Test
    fun unknownEmptyAndFailedRequests() = runBlocking {
        // Unknown or empty inputs give null or zero rather than throwing, and a null search input
        // counts zero.
        assertNull(repo.getClip("no-such-clip", false))
        assertEquals(0, repo.searchClips(SearchInput("zebra")).clips.size)
        assertEquals(0, repo.searchClips(null).totalCountClips)
        assertEquals(0, repo.getClipCount("no-such-collection"))
        assertNull(repo.getApiResponse(server.baseUrl + "files/missing.vtt"))

        // Once the server is stopped every request fails: the count falls back to 0, while the
        // feed call lets the IOException through.
        server.stop()
        assertEquals(0, repo.getClipCount("highlights"))
        try {
            repo.getClipFeed(true, "highlights", 0, null)
            fail("a failed request must throw")
        } catch (e: java.io.IOException) {
        }
    }
}
