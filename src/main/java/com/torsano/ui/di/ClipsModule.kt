/*
 * Dagger module of a container's clip graph: provides the in-memory clip feed state that the
 * container's clip repository, clip selection and next-clip use case share.
 */
package com.torsano.ui.di

import com.torsano.cache.clips.ClipsCache
import com.torsano.data.clips.ports.ClipFeedPort
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.domain.clips.AdSlotInserter
import com.torsano.domain.clips.ClipSortOrder
import com.torsano.domain.clips.GetSortedClipsForFirstPageUseCase
import com.torsano.domain.clips.MergeClipsWithAdsUseCase
import kotlinx.coroutines.CoroutineScope

class ClipsModule {
    internal fun provideClipFeedPort(
        mergeClipsWithAdsUseCase: MergeClipsWithAdsUseCase,
        adSlotInserter: AdSlotInserter,
        mainScope: CoroutineScope,
        likeService: InMemoryClipLikeService,
        shareService: InMemoryClipShareService,
        clipSortOrder: ClipSortOrder,
        firstPageUseCase: GetSortedClipsForFirstPageUseCase,
    ): ClipFeedPort = ClipsCache(
        mergeClipsWithAdsUseCase, adSlotInserter, mainScope, likeService, shareService,
        clipSortOrder, firstPageUseCase,
    )
}
