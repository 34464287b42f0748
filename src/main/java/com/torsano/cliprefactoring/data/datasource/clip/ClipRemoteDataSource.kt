/*
 * Reaches the clips API for the viewed-clips repository: a feed page for a clip key, a search and
 * a single clip. A key's id names a collection, its category id or external id a category.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.search.SearchInput

class ClipRemoteDataSource(private val clipApiService: ClipApiService) {
    /** A paging load asks for the page after the clip whose id is pageId. */
    suspend fun getFeed(key: ClipKey, page: Int, pageId: String?, isPaging: Boolean): OperationResult<ClipFeedResponse> {
        val collectionId = key.id.ifEmpty { null }
        val categoryId = key.categoryId ?: key.externalId
        return if (isPaging) {
            clipApiService.getClipFeedPage(collectionId, categoryId, emptyMap(), null, null, page, pageId)
        } else {
            clipApiService.getClipFeed(collectionId, categoryId, emptyMap(), null, null, page, pageId)
        }
    }

    suspend fun search(input: SearchInput): OperationResult<ClipFeedResponse> = clipApiService.searchClips(
        input.searchQuery,
        input.filterSettings?.sortOrder?.serializedValue.orEmpty(),
        input.filterSettings?.searchOrder?.value ?: "descending",
        input.filterSettings?.datePosted?.value.orEmpty(),
        emptyMap(),
        null,
    )

    suspend fun getClip(id: String): OperationResult<ClipResponse> = clipApiService.getClip(id)
}
