/*
 * The clips API: feeds of a collection or a category page by page, one clip by id and a text
 * search with its filters. Each call answers an OperationResult, so a failed request comes back as
 * a Failure rather than an exception.
 */
package com.torsano.cliprefactoring.data.remote.api

import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.remote.common.result.OperationResult
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ClipApiService {
    @GET("clips/feed")
    suspend fun getClipFeed(
        @Query("collectionId") collectionId: String?,
        @Query("categoryId") categoryId: String?,
        @QueryMap attributes: Map<String, String>,
        @Query("userId") userId: String?,
        @Query("size") size: Int?,
        @Query("page") page: Int?,
        @Query("pageToken") pageToken: String?,
    ): OperationResult<ClipFeedResponse>

    @GET("clips/feed/page")
    suspend fun getClipFeedPage(
        @Query("collectionId") collectionId: String?,
        @Query("categoryId") categoryId: String?,
        @QueryMap attributes: Map<String, String>,
        @Query("userId") userId: String?,
        @Query("size") size: Int?,
        @Query("page") page: Int?,
        @Query("pageToken") pageToken: String?,
    ): OperationResult<ClipFeedResponse>

    @GET("clips/clip")
    suspend fun getClip(@Query("id") clipId: String?): OperationResult<ClipResponse>

    @GET("clips/search")
    suspend fun searchClips(
        @Query("query") query: String,
        @Query("sortOrder") sortOrder: String,
        @Query("searchOrder") searchOrder: String,
        @Query("datePosted") datePosted: String,
        @QueryMap attributes: Map<String, String>,
        @Query("userId") userId: String?,
    ): OperationResult<ClipFeedResponse>
}
