/*
 * Checks whether a default-type clip feed has any clips, first by refreshing it from the
 * repository and, if that fails, by reading the data source's cached feed.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.remote.common.result.OperationResult

internal class HasClipFeedItemsUseCase(
    private val repository: ClipViewedRepository,
) {
    suspend fun hasFeedItems(id: String): Boolean {
        val key = ClipKey(id = id, type = ClipKey.Type.Default)
        // Forces a fresh first page (page 0, no page id) with the cache invalidated.
        return when (val result = repository.updateClipFeed(invalidateCache = true, key = key, page = 0, pageId = null)) {
            is OperationResult.Success -> result.data.clips.isNotEmpty()
            is OperationResult.Failure -> {
                // Fall back to the cached feed when the update fails
                val cached = repository.datasource.getFeed(key = key)
                // A missing cached feed or null clips gives false, since null == true is false.
                cached?.clips?.isNotEmpty() == true
            }
        }
    }
}
