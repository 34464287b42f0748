/*
 * The in-memory clip feed state the clip repository and the clip selection read and update.
 */
package com.torsano.data.clips.ports

import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.clips.AdSlotInserter
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.clips.entities.ClipLike
import com.torsano.domain.clips.entities.ClipShare
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Implementers own every flow here; callers change the feed by writing the mutable flows, while
 * clipsWithAds is exposed only as a read-only StateFlow, so only the implementer sets it.
 */
internal interface ClipFeedPort {
    /**
     * The type is non-null, so a Clip value is always selected, even before a feed loads.
     */
    val selectedClipFlow: MutableStateFlow<Clip>
    val clipsWithAds: StateFlow<List<Clip>>
    val sharedClipsState: MutableStateFlow<ClipFeed>
    val collectionIdFlow: MutableStateFlow<String>
    val searchInputFlow: MutableStateFlow<SearchInput?>
    val adsFlow: MutableStateFlow<List<Ad>>
    val adSlotInserter: AdSlotInserter
    val inMemoryClipLikeService: InMemoryClipLikeService
    val inMemoryClipShareService: InMemoryClipShareService
    /**
     * Each map holds at most one entry per string key, so writing an entry under an existing key
     * replaces the earlier one.
     */
    val clipLikesFlow: MutableStateFlow<Map<String, ClipLike>>
    val clipSharesFlow: MutableStateFlow<Map<String, ClipShare>>
}
