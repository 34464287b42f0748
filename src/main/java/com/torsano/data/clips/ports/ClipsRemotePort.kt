/*
 * The remote clip source the clip repository loads from: feeds and their next pages, single clips,
 * searches, clip counts and raw downloads.
 */
package com.torsano.data.clips.ports

import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.ui.search.SearchInput
import okhttp3.ResponseBody

interface ClipsRemotePort {
    suspend fun getClipFeed(isCache: Boolean, collectionId: String?, size: Int?, pageToken: String?): ClipFeed

    suspend fun getClipFeedPage(collectionId: String?, size: Int?, pageToken: String?): ClipFeed

    suspend fun getClip(clipId: String?, playFullLength: Boolean): Clip?

    suspend fun searchClips(input: SearchInput?): ClipFeed

    suspend fun getApiResponse(url: String?): ResponseBody?

    suspend fun getClipCount(clipId: String?): Int
}
