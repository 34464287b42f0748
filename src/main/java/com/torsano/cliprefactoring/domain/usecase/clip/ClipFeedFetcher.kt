/*
 * Passes its arguments unchanged to updateClipFeed and maps only a success to the domain model; a
 * failure goes back to the caller as is.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.cache.model.ClipFeedMapper
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.remote.common.result.OperationResult

/**
 * Updates a clip feed through the repository and returns a successful result as a
 * domain [ClipFeedModel], so callers never see the data-layer feed type.
 */
internal class ClipFeedFetcher(
    private val repository: ClipViewedRepository,
) {
    /**
     * By default it asks for the first page (page 0, no page id) with the cache invalidated and
     * isPaging false, so a plain call with just a key gives a fresh first page.
     */
    suspend fun fetchFeed(
        key: ClipKey,
        pageId: String? = null,
        page: Int = 0,
        invalidateCache: Boolean = true,
        isPaging: Boolean = false,
    ): OperationResult<ClipFeedModel> =
        when (val result = repository.updateClipFeed(
            invalidateCache = invalidateCache,
            key = key,
            page = page,
            pageId = pageId,
            isPaging = isPaging,
        )) {
            is OperationResult.Success ->
                OperationResult.Success(data = ClipFeedMapper.toModel(dto = result.data))
            is OperationResult.Failure -> result
        }
}
