/*
 * Loads clip feeds from the remote clips port and publishes them into shared in-memory flows, and
 * also selects a clip by id and sums per-clip counts. loadClipFeed picks a source from the current
 * search input, collection id and paging flags, and may put a separately fetched shared clip
 * first. It then merges the result into clipFeedFlow, inserts ad slots according to settings, and
 * refreshes the like and share maps. Each load's outcome is reported through the story delegate's
 * onDataLoadComplete, and cancellation is rethrown. Callers observe results mainly through the
 * in-memory port's flows rather than only the returned feed.
 */
package com.torsano.data.clips

import android.content.Context
import com.torsano.data.ads.AdsSource
import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.data.stories.StatusRepository
import com.torsano.data.clips.ports.ClipFeedPort
import com.torsano.data.clips.ports.ClipsRemotePort
import com.torsano.data.clips.ports.ClipsStorePort
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.clips.entities.ClipLike
import com.torsano.domain.clips.entities.ClipShare
import com.torsano.domain.clips.ports.ClipsRepository
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.settings.entities.ClipAdsConfiguration.BetweenClips
import com.torsano.domain.settings.entities.Settings
import com.torsano.remote.common.ClipFeedException
import com.torsano.ui.common.StoryRepoDelegate
import com.torsano.ui.common.DataLoadStartedEvent
import com.torsano.ui.di.provider.ImageProviderHelper
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException

internal class ClipRepository
constructor(
    internal val clipsRemoteDataSource: ClipsRemotePort,
    internal val clipsInMemoryDataSource: ClipFeedPort,
    clipsPrefsDataSource: ClipsStorePort,
    adsSource: AdsSource,
    internal val loggingService: LoggingService,
    private val storyRepoDelegate: StoryRepoDelegate,
    internal val ioDispatcher: CoroutineDispatcher,
    imageProviderHelper: ImageProviderHelper,
    context: Context,
    private val statusRepo: StatusRepository,
) : ClipsRepository {
    internal val cacheDir: File = context.cacheDir

    internal val inFlight = ConcurrentHashMap<String, Mutex>()

    suspend fun downloadSubtitleFile(url: String): String? = SubtitleDownloader(url, this).download()

    override suspend fun countClipsById(clipIds: List<String>): Int {
        // Duplicate ids are removed first, so each clip's count is fetched once: for ["a","a","b"]
        // only two fetches run. An empty list gives 0.
        return clipIds.distinct().sumOf {
            clipsRemoteDataSource.getClipCount(clipId = it)
        }
    }

    override fun setSelectedClip(id: String) {
        // Sets the selected clip to the one whose id matches. It searches the main feed when that
        // has clips and the shared clips state otherwise. If nothing matches, the current
        // selection is kept.
        clipsInMemoryDataSource.selectedClipFlow.update { current ->
            val candidates = if (clipsInMemoryDataSource.clipsWithAds.value.isNotEmpty()) {
                clipsInMemoryDataSource.clipsWithAds.value
            } else {
                clipsInMemoryDataSource.sharedClipsState.value.clips
            }
            candidates.firstOrNull {
                it.id == id
            } ?: current
        }
    }

    suspend fun loadClipFeed(
        forceRefresh: Boolean,
        fromCache: Boolean,
        hasMore: Boolean,
        pageToken: String?,
        clipId: String?,
        callback: (suspend (Boolean) -> Unit)?,
    ): ClipFeed {
        storyRepoDelegate.emit(DataLoadStartedEvent.INSTANCE)
        // Set only when a source returned without throwing, so the callback can tell a real load
        // from a fallback feed.
        var loaded = false
        val collectionId = clipsInMemoryDataSource.collectionIdFlow.value
        val query: SearchInput? = clipsInMemoryDataSource.searchInputFlow.value
        // Snapshot of the shared clips state, returned unchanged when a ClipFeedException occurs.
        val clipFeed = clipsInMemoryDataSource.sharedClipsState.value
        var sharedClip: Clip? = null
        val clipResult = try {
            // A search query takes priority: when one is present, hasMore, pageToken and clipId
            // are not used.
            val result = if (query != null) {
                clipsRemoteDataSource.searchClips(query)
            } else {
                if (hasMore) {
                    clipsRemoteDataSource.getClipFeedPage(collectionId, 0, pageToken)
                } else {
                    val feed = clipsRemoteDataSource.getClipFeed(fromCache, collectionId, 0, pageToken)
                    if (clipId != null) {
                        (statusRepo as InMemoryStatusRepository).let { synchronized(it) { it.viewedClipIds.remove(clipId) } }
                    }
                    // A shared clip that is missing from the feed is fetched on its own and put first
                    if (!clipId.isNullOrEmpty()) {
                        // Only ids that parse as a UUID are fetched on their own. Any other
                        // non-empty id can only match a clip already in the feed.
                        val isUuid = try {
                            UUID.fromString(clipId)
                            true
                        } catch (e: IllegalArgumentException) {
                            false
                        }
                        if (isUuid && feed.clips.none { it.id == clipId }) {
                            // A failed single-clip fetch is logged and gives null, so the main
                            // feed still loads without it; cancellation propagates.
                            sharedClip = try {
                                clipsRemoteDataSource.getClip(clipId, feed.supportsNavigation)
                            } catch (e: Exception) {
                                if (e is CancellationException) {
                                    throw e
                                }
                                loggingService.logE("Error fetching clip by id $clipId", e)
                                null
                            }
                        }
                    }
                    feed
                }
            }
            loaded = true
            result
        } catch (e: ClipFeedException) {
            storyRepoDelegate.onDataLoadComplete(true, null, clipFeed.clips.size)
            clipFeed
        } catch (e: Exception) {
            // Cancellation must propagate; swallowing it here would log it and show a not-found
            // error for a coroutine that was cancelled.
            if (e is CancellationException) {
                throw e
            }
            val message = query?.let { "Error fetching clip feed for search query $it" }
                ?: "Error fetching clip feed for collection $collectionId"
            loggingService.logE(
                message,
                e
            )
            storyRepoDelegate.onDataLoadComplete(false, StorytellerError.ContentNotFoundError, 0)
            // The empty feed still reaches the update below, because pageToken is null for a first
            // load, and there it replaces the whole feed.
            ClipFeed.EMPTY
        }

        // A result with no clips is applied only on a first load, when pageToken is null. An empty
        // follow-up page leaves the flows untouched, but the callback and return still happen.
        if (clipResult.clips.isNotEmpty() || pageToken == null) {
            val clips = clipResult.clips.toMutableList().let { list ->
                sharedClip?.let { list.add(0, it) }
                // The filter keeps the first clip for each id, so a shared clip put at index 0
                // wins over any later duplicate.
                val seen = mutableSetOf<String>()
                list.filter { clip -> seen.add(clip.id) }
            }
            val newFeed = clipResult.copy(clips = clips)
            clipsInMemoryDataSource.sharedClipsState.update { current ->
                if (newFeed.clips.isEmpty()) {
                    newFeed
                } else {
                    // A forced refresh drops earlier clips and ad clips. Otherwise new clips are
                    // appended after current ones, and distinctBy keeps the existing copy of any
                    // repeated id.
                    val mergedClips = if (forceRefresh) {
                        clipsInMemoryDataSource.adsFlow.update { emptyList() }
                        newFeed.clips
                    } else {
                        (current.clips + newFeed.clips).distinctBy { it.id }
                    }
                    val mergedFeed = newFeed.copy(clips = mergedClips)
                    var feedClips = mergedFeed.clips
                    val settings: Settings = clipsInMemoryDataSource.adSlotInserter.settingsRepository.getSettings()
                    // Ad slots are only added for the second and third ads modes
                    val adsModeOrdinal = settings.adsMode.ordinal
                    if (adsModeOrdinal == 1 || adsModeOrdinal == 2) {
                        when (val adsConfiguration = settings.adsConfiguration.clipAdsConfiguration) {
                            // With no between-clips configuration, slots are inserted with
                            // interval 1 and offset 0.
                            null -> feedClips = clipsInMemoryDataSource.adSlotInserter.insertAdSlots(feedClips, 1, 0)
                            is BetweenClips -> feedClips = clipsInMemoryDataSource.adSlotInserter.insertAdSlots(
                                feedClips,
                                adsConfiguration.interval,
                                adsConfiguration.offset
                            )
                        }
                    }
                    // Ad slots are inserted after merging, so they are placed over the full merged
                    // list, not just the new page.
                    mergedFeed.copy(clips = feedClips)
                }
            }
            clipsInMemoryDataSource.inMemoryClipLikeService.tryEmit(Any())
            // Values in likeStatusStore take precedence over those carried by the clip. The map is
            // merged, so entries for clips outside this page are kept.
            clipsInMemoryDataSource.clipLikesFlow.update { current ->
                val likes = newFeed.clips.associate { clip ->
                    val isLiked = clipsInMemoryDataSource.inMemoryClipLikeService.likes[clip.id] ?: clip.isLiked
                    val likeCount = clipsInMemoryDataSource.inMemoryClipLikeService.likeCounts[clip.id] ?: clip.likeCount
                    clip.id to ClipLike(clip.id, isLiked, likeCount, clip.likeCountDisplay)
                }
                current.toMutableMap().apply { putAll(likes) }
            }
            // Share counts follow the same rule: shareCountStore first, then the clip's own count,
            // merged into the existing map.
            clipsInMemoryDataSource.clipSharesFlow.update { current ->
                val shares = newFeed.clips.associate { clip ->
                    val shareCount = clipsInMemoryDataSource.inMemoryClipShareService.shareCounts[clip.id] ?: clip.shareCount
                    clip.id to ClipShare(clip.id, shareCount, clip.shareCountDisplay)
                }
                current.toMutableMap().apply { putAll(shares) }
            }
        }
        callback?.invoke(loaded)
        // Runs on every path, even after an error was shown above, with the size of the feed being
        // returned.
        storyRepoDelegate.onDataLoadComplete(true, null, clipResult.clips.size)
        return clipResult
    }
}
