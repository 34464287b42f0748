/*
 * Declares the suspend calls that fetch a clip feed or a following feed by key, with optional page
 * size and page token.
 */
package com.torsano.data.clips.ports

internal interface ClipsRemoteDataSource {
    suspend fun fetchFollowingClipFeed(
        feedKey: String,
        size: Int? = null,
        pageToken: String? = null,
    ): Any?

    suspend fun fetchClipFeed(
        disableExploreMode: Boolean,
        feedKey: String,
        size: Int? = null,
        pageToken: String? = null,
    ): Any?
}
