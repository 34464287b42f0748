/*
 * Reaches the clips API for the viewed-clips repository: a feed page for a clip key, a search and
 * a single clip, each feed and search with the user's custom attributes and user id. A key's id
 * names a collection, its category id or external id a category; the Following feed is asked for
 * the followed categories.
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
    suspend fun getFeed(
        key: ClipKey,
        page: Int,
        pageId: String?,
        attributes: Map<String, String>,
        userId: String?,
        followedCategories: Set<String>,
    ): OperationResult<ClipFeedResponse> {
        val collectionId = key.id.ifEmpty { null }
        val categoryId = key.categoryId ?: key.externalId
        return if (key.type == ClipKey.Type.Following) {
            clipApiService.getClipFeedPage(collectionId, followedCategories.joinToString(","), attributes, userId, null, page, pageId)
        } else {
            clipApiService.getClipFeed(collectionId, categoryId, attributes, userId, null, page, pageId)
        }
    }

    suspend fun search(input: SearchInput, attributes: Map<String, String>, userId: String?): OperationResult<ClipFeedResponse> =
        clipApiService.searchClips(
            input.searchQuery,
            input.filterSettings?.sortOrder?.serializedValue.orEmpty(),
            input.filterSettings?.searchOrder?.value ?: "descending",
            input.filterSettings?.datePosted?.value.orEmpty(),
            attributes,
            userId,
        )

    suspend fun getClip(id: String): OperationResult<ClipResponse> = clipApiService.getClip(id)
}
