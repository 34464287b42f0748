/*
 * Builds a container's in-memory clip feed state through ClipsModule, from the merge and ad-slot
 * use cases, the like and share services, the main scope, the sort order and the first-page use
 * case.
 */
package com.torsano.ui.di

import com.torsano.data.clips.ports.ClipFeedPort
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.domain.clips.AdSlotInserter
import com.torsano.domain.clips.ClipSortOrder
import com.torsano.domain.clips.GetSortedClipsForFirstPageUseCase
import com.torsano.domain.clips.MergeClipsWithAdsUseCase
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

internal class ClipRepositoryFactory(
    private val module: ClipsModule,
    private val mergeProvider: Provider<MergeClipsWithAdsUseCase>,
    private val adSlotInserterProvider: Provider<AdSlotInserter>,
    private val likeServiceProvider: Provider<InMemoryClipLikeService>,
    private val shareServiceProvider: Provider<InMemoryClipShareService>,
    private val mainScopeProvider: Provider<CoroutineScope>,
    private val sortOrderProvider: Provider<ClipSortOrder>,
    private val firstPageProvider: Provider<GetSortedClipsForFirstPageUseCase>,
) : Factory<ClipFeedPort> {
    override fun get(): ClipFeedPort = module.provideClipFeedPort(
        mergeProvider.get(), adSlotInserterProvider.get(), mainScopeProvider.get(),
        likeServiceProvider.get(), shareServiceProvider.get(), sortOrderProvider.get(),
        firstPageProvider.get(),
    )
}
