/*
 * Builds the list of clips shown to the user from a feed and a list of ads. Each clip's liked
 * state is first stamped from the like status repository. The clips are then sorted and, when
 * viewed ordering is on, reordered around the selected clip. Each clip is followed by at most one
 * ad clip whose clipId matches it. The selected clip and the ads-paused flag are read from the
 * ClipsCache when merge runs, so the result depends on the cache state at that moment.
 */
package com.torsano.cache.clips

import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.AdMapper
import com.torsano.domain.clips.ClipSortOrder
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.settings.entities.ActionSettings
import java.util.UUID

internal class ClipFeedMergeLambda(
    private val cache: ClipsCache,
) {
    suspend fun merge(
        ads: List<Ad>,
        clipFeed: ClipFeed,
    ): List<Clip> {
        val selectedClip = cache.selectedClipFlow.value
        val adsPaused = cache.isAdsPaused

        val clips = clipFeed.clips.stampLike()
        val mergedFeed = clipFeed.withClips(clips)

        // When viewed ordering is off or the feed is empty, the clips only get the fallback sort.
        val maybeReorderedClips = if (mergedFeed.enableViewedOrdering && mergedFeed.clips.isNotEmpty()) {
            var reordered = mergedFeed.clips
                .toMutableList()
                .sortedWith(ClipSortOrder.sortFallback)

            val selectedClipIndex = reordered
                .indexOfFirst { it.id == selectedClip.id }

            // If the selected clip is not in the feed, the fallback order is kept as is.
            if (selectedClipIndex != -1) {
                // A selected clip at the top of a list exactly one default page long is treated as
                // a plain first page, and the whole list is resorted with clipSortOrder.
                if (selectedClipIndex == 0 && reordered.size == clipFeed.defaultPageSize) {
                    reordered = reordered.sortedWith(ClipSortOrder.clipSortOrder)
                } else {
                    val topResultsPageSize = mergedFeed.defaultPageSize

                    // Example: with a page size of 10 and 25 clips, the first 10 stay fixed in
                    // fallback order and the other 15 are split around the selected clip. Paused
                    // ads, a page size of 0, or a list no longer than one page instead give a full
                    // clipSortOrder sort.
                    if (!adsPaused && reordered.size > topResultsPageSize && topResultsPageSize != 0) {
                        val topResults = reordered.take(topResultsPageSize)
                        var remainingClips = reordered.subList(topResults.size, reordered.size)
                        val selectedClipIndexInRemaining = remainingClips
                            .indexOfFirst { it.id == selectedClip.id }

                        // Clips ahead of the selected one in the remainder are resorted with
                        // clipSortOrder, while the selected clip and the clips after it keep their
                        // order. The selected clip's index is unchanged by this step.
                        if (selectedClipIndexInRemaining != -1) {
                            val firstPage = remainingClips
                                .take(selectedClipIndexInRemaining)
                                .sortedWith(ClipSortOrder.clipSortOrder)

                            val lastPage = remainingClips
                                .drop(selectedClipIndexInRemaining)

                            remainingClips = firstPage + lastPage
                        }

                        val selectedClipIndexInSorted = remainingClips
                            .indexOfFirst { it.id == selectedClip.id }
                        val beforeSelectedClip: List<Clip>
                        val afterSelectedClip: List<Clip>

                        // Everything up to and including the selected clip is kept in place; only
                        // the clips after it are resorted. For example, if the selected clip is at
                        // remainder index 3, items 0 to 3 stay and items 4 onward are sorted.
                        if (selectedClipIndexInSorted != -1) {
                            beforeSelectedClip = remainingClips
                                .take(selectedClipIndexInSorted + 1)
                            afterSelectedClip = remainingClips
                                .drop(selectedClipIndexInSorted + 1)
                        } else {
                            // Reached when the selected clip is among the top results, so the
                            // whole remainder gets sorted.
                            beforeSelectedClip = emptyList()
                            afterSelectedClip = remainingClips
                        }

                        reordered = topResults + beforeSelectedClip +
                            afterSelectedClip.sortedWith(ClipSortOrder.clipSortOrder)
                    } else {
                        reordered = reordered.sortedWith(ClipSortOrder.clipSortOrder)
                    }
                }
            }

            reordered
        } else {
            mergedFeed.clips.sortedWith(ClipSortOrder.sortFallback)
        }

        val mergedClipsWithAds = mutableListOf<Clip>()

        maybeReorderedClips.forEach { clip ->
            mergedClipsWithAds.add(clip)
            // Only the first ad whose clipId matches is inserted, directly after its clip. Ads
            // that match no clip are dropped.
            ads
                .firstOrNull { it.clipId == clip.id }
                ?.let {
                    val actionSettings = ActionSettings.fromKey(it.settingsEntity.key)

                    // The ad clip gets a freshly generated random UUID as its id on every merge,
                    // and isAd marks it apart from feed clips.
                    mergedClipsWithAds.add(
                        Clip(
                            id = UUID.randomUUID().toString(),
                            remoteId = null,
                            title = it.title,
                            description = it.description,
                            thumbnails = Thumbnails.EMPTY,
                            imageUrl = it.imageUrl,
                            isAd = true,
                            brandName = it.brandName,
                            durationSeconds = it.durationSeconds,
                            includeInFeed = null,
                            durationMilliseconds = null,
                            priority = 0,
                            featuredFrom = null,
                            fullSizeImageUrl = null,
                            score = null,
                            likeCount = 0,
                            isLiked = false,
                            action = AdMapper.toAction(it, actionSettings),
                            customInteractionUrl = null,
                            index = it.index,
                            productFeedUrl = null,
                            labels = it.labels,
                            highPriority = null,
                            promoName = null,
                            promoId = null,
                            pageType = it.pageType,
                        ),
                    )
                }
        }

        return mergedClipsWithAds
    }

    /**
     * Overwrites each clip's isLiked with whether its id is in the repository's liked set, so a
     * liked flag that came with the feed is replaced either way.
     */
    private fun List<Clip>.stampLike(): List<Clip> {
        // The liked ids are copied into a set while holding the repository's monitor, and the
        // mapping then runs on that copy.
        val likedIds = synchronized(cache.clipSortOrder.statusRepo) {
            cache.clipSortOrder.statusRepo.likedIds.toSet()
        }

        return map { clip ->
            clip.copy(isLiked = clip.id in likedIds)
        }
    }
}
