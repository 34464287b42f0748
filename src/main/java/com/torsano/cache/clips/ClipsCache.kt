/*
 * Holds the clip feed state as flows and derives clipsWithAds from it. Any new value in adsFlow,
 * the shared feed state or refreshFlow reruns ClipFeedMergeLambda.merge. That merge also reads
 * selectedClipFlow and isAdsPaused, but changes to those two alone do not start a new merge. The
 * combined flow is started eagerly in mainScope and holds an empty list until the first merge
 * finishes.
 */
package com.torsano.cache.clips

import com.torsano.data.clips.ports.ClipFeedPort
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.clips.AdSlotInserter
import com.torsano.domain.clips.ClipSortOrder
import com.torsano.domain.clips.GetSortedClipsForFirstPageUseCase
import com.torsano.domain.clips.MergeClipsWithAdsUseCase
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.clips.entities.ClipLike
import com.torsano.domain.clips.entities.ClipShare
import com.torsano.ui.search.SearchInput
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class ClipsCache(
    internal val mergeClipsWithAdsUseCase: MergeClipsWithAdsUseCase,
    override val adSlotInserter: AdSlotInserter,
    mainScope: CoroutineScope,
    override val inMemoryClipLikeService: InMemoryClipLikeService,
    override val inMemoryClipShareService: InMemoryClipShareService,
    val clipSortOrder: ClipSortOrder,
    val getSortedClipsForFirstPageUseCase: GetSortedClipsForFirstPageUseCase,
) : ClipFeedPort {
    internal fun getSharedClipsState() = sharedClipsState

    var isAdsPaused: Boolean = false
    val isRefreshing = AtomicBoolean(false)

    /** Set once a list's collection is stored, so that no other collection replaces it. */
    val isCollectionSet = AtomicBoolean(false)

    /**
     * Starts as ClipFeed.EMPTY. Although lazy, it is created during construction because
     * clipsWithAds reads it there.
     */
    override val sharedClipsState by lazy { MutableStateFlow(ClipFeed.EMPTY) }

    /**
     * A replay of 1 keeps the last emitted set for collectors that subscribe later.
     */
    val clipIdsFlow by lazy { MutableSharedFlow<MutableSet<String>>(replay = 1) }

    val viewedClipIds by lazy { MutableStateFlow<Set<String>>(emptySet()) }

    override val adsFlow = MutableStateFlow(emptyList<Ad>())

    override val selectedClipFlow by lazy { MutableStateFlow(Clip.EMPTY) }

    override val collectionIdFlow = MutableStateFlow("")

    override val searchInputFlow = MutableStateFlow<SearchInput?>(null)

    override val clipLikesFlow = MutableStateFlow<Map<String, ClipLike>>(emptyMap())

    override val clipSharesFlow = MutableStateFlow<Map<String, ClipShare>>(emptyMap())

    val isLoading by lazy { MutableStateFlow(false) }

    /**
     * Assigning a new Any() gives a value unequal to the old one, so the StateFlow emits and the
     * merge reruns with the same ads and feed.
     */
    val refreshFlow = MutableStateFlow(Any())

    override val clipsWithAds: StateFlow<List<Clip>> = combine(
        adsFlow,
        sharedClipsState,
        refreshFlow,
    ) { ads, feed, _ ->
        ClipFeedMergeLambda(this@ClipsCache).merge(ads, feed)
    }.stateIn(
        scope = mainScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList(),
    )

    val errors by lazy { MutableSharedFlow<Throwable>() }
}
