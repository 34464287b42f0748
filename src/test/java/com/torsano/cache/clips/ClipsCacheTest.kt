/*
 * Exercises ClipsCache's merge of a feed with likes, ordering and ads, as well as emitFirstPage's
 * first-page trimming, AdSlotInserter's slot numbering and ClipSortOrder's comparator. Every merge
 * case uses the same seven clips a..g. The cache helper builds a ClipsCache whose scope runs on
 * runTest's scheduler. The merged helper sets ad pause, the selected clip and the feed, forces a
 * refresh, then reads clipsWithAds. The ids helper turns a result into one string with "+" for
 * each ad, so a single assertion checks order and ad positions.
 */
package com.torsano.cache.clips

import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.data.stories.StatusRepository
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.clips.AdSlotInserter
import com.torsano.domain.clips.emitFirstPage
import com.torsano.domain.clips.ClipSortOrder
import com.torsano.domain.clips.GetSortedClipsForFirstPageUseCase
import com.torsano.domain.clips.MergeClipsWithAdsUseCase
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class ClipsCacheTest {
    // sortOrder gives the fallback order a..g; priority decides clipSortOrder.
    private val clips = listOf(0, 5, 0, 3, 0, 0, 9).mapIndexed { i, p ->
        val id = ('a' + i).toString()
        // The priorities give a0, b5, c0, d3, e0, f0, g9. The list is shuffled, so any order in a
        // result has to come from the cache, not from list position. Clip c is built liked, but
        // the status repository reports only b.
        Clip(id = id, title = id, sortOrder = i, priority = p, isLiked = id == "c")
    }.shuffled()

    private fun feed(pageSize: Int = 2, viewedOrdering: Boolean = true) = ClipFeed.EMPTY.copy(
        clips = clips, enableViewedOrdering = viewedOrdering, defaultPageSize = pageSize, isInitialized = true,
    )

    private fun TestScope.cache(): ClipsCache {
        // Only getLikedIds gives an answer; the read-tracking calls do nothing.
        val statusRepo = object : StatusRepository {
            override fun getLikedIds() = setOf("b")
            override fun addReadPage(pageId: String) = Unit
            override fun addReadStory(storyId: String) = Unit
            override fun persist() = Unit
            override fun clear() = Unit
        }
        return ClipsCache(
            MergeClipsWithAdsUseCase(), AdSlotInserter(SettingsRepositoryImpl()),
            TestScope(UnconfinedTestDispatcher(testScheduler)),
            InMemoryClipLikeService(), InMemoryClipShareService(),
            ClipSortOrder(statusRepo), GetSortedClipsForFirstPageUseCase(),
        )
    }

    private fun ClipsCache.merged(feed: ClipFeed, selected: String? = "e", paused: Boolean = false): List<Clip> {
        isAdsPaused = paused
        // A null selection becomes Clip.EMPTY. A given id must be one of a..g, or first throws.
        selectedClipFlow.value = selected?.let { id -> clips.first { it.id == id } } ?: Clip.EMPTY
        getSharedClipsState().value = feed
        // A fresh Any() never equals the previous value, so the StateFlow emits even when every
        // other input is the same as the last call.
        refreshFlow.value = Any()
        return clipsWithAds.value
    }

    private fun List<Clip>.ids() = joinToString("") { if (it.isAd) "+" else it.id }

    @Test
    fun feedComesOutMergedWithLikesOrderAndAds() = runTest {
        val cache = cache()
        // Two ads target e and one targets zz, which is not in the feed.
        cache.adsFlow.value = listOf(
            Ad(clipId = "e", title = "first"), Ad(clipId = "e", title = "second"), Ad(clipId = "zz"),
        )
        val merged = cache.merged(feed())

        // top page a,b stays; c,d before the selected e are resorted; e stays; f,g after it are resorted
        assertEquals("abdce+gf", merged.ids())
        // In the resorted runs, d (priority 3) leads c (0) and g (9) leads f (0). Only one ad
        // appears, at index 5 after e, and it is the first one given for e. Only b ends up liked,
        // so likes come from the repository and not from the clip's own flag.
        assertEquals("first", merged[5].title)
        assertEquals(listOf("b"), merged.filter { it.isLiked }.map { it.id })
    }

    @Test
    fun orderingRules() = runTest {
        val cache = cache()
        // With ads paused or a page size of 0, the whole feed comes out sorted with no ads: g9,
        // b5, d3, then the priority-0 clips a, c, e, f. With no selection or with viewed ordering
        // off, the order a..g stays.
        assertEquals("gbdacef", cache.merged(feed(), paused = true).ids())
        assertEquals("gbdacef", cache.merged(feed(pageSize = 0)).ids())
        assertEquals("abcdefg", cache.merged(feed(), selected = null).ids())
        assertEquals("abcdefg", cache.merged(feed(viewedOrdering = false)).ids())
        // the selected clip first in a list exactly one page long: a plain first page, resorted
        assertEquals("gbdacef", cache.merged(feed(pageSize = 7), selected = "a").ids())
    }

    @Test
    fun clipListFlowTrimsToFirstPageAndAdSlotsAreNumbered() = runTest {
        val pages = mutableListOf<ClipFeed>()
        // Page size 3 trims the emitted feed to 3 clips; page size 0 leaves all 7.
        flow<ClipFeed> { emitFirstPage(feed(pageSize = 3)) }.collect { pages += it }
        flow<ClipFeed> { emitFirstPage(feed(pageSize = 0)) }.collect { pages += it }
        assertEquals(listOf(3, 7), pages.map { it.clips.size })

        val list = List(8) { Clip(id = "$it") }
        // The inserter marks clips in the given list rather than returning a new one. With
        // frequency 3 and offset 2, slots fall at indices 1, 4 and 7, numbered 1 to 3.
        AdSlotInserter(SettingsRepositoryImpl()).insertAdSlots(list, adsFrequency = 3, adsOffset = 2)
        assertEquals(listOf(1 to 1, 4 to 2, 7 to 3), list.filter { it.isAdSlot }.map { it.id.toInt() to it.adSlotNumber })
        assertFalse(list[0].isAdSlot)
        // Clips that are not slots keep adSlotNumber 0.
        assertTrue(list.none { !it.isAdSlot && it.adSlotNumber != 0 })
        // an offset past the frequency: no slot before it
        val late = List(12) { Clip(id = "$it") }
        AdSlotInserter(SettingsRepositoryImpl()).insertAdSlots(late, adsFrequency = 3, adsOffset = 5)
        // Offset 5 moves the first slot to index 4; slots then follow every 3 clips, at 7 and 10.
        assertEquals(listOf(4 to 1, 7 to 2, 10 to 3), late.filter { it.isAdSlot }.map { it.id.toInt() to it.adSlotNumber })
    }

    @Test
    fun clipSortOrderByPriorityThenDurationThenTitle() {
        val sorted = listOf(
            Clip(id = "1", title = "b", priority = 1, durationSeconds = 10),
            Clip(id = "2", title = "a", priority = 1, durationSeconds = 10),
            Clip(id = "3", title = "z", priority = 1, durationSeconds = 5),
            Clip(id = "4", title = "y", priority = 2, durationSeconds = 60),
        ).sortedWith(ClipSortOrder.clipSortOrder)
        // Clip 4 leads on the higher priority. Among the priority-1 clips, 3 (5 s) comes before
        // the 10-second ones, and between those 2 (title a) comes before 1 (title b).
        assertEquals(listOf("4", "3", "2", "1"), sorted.map { it.id })
    }
}
