/*
 * A clip feed as the viewed-clips cache keeps it: the feed the API sent, with each clip's viewed
 * state beside it. A feed with viewed ordering is sortable: its viewed clips may go last.
 */
package com.torsano.cliprefactoring.data.cache.model

import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse

data class CachedClipFeed(
    val feed: ClipFeedResponse,
    val clips: List<CachedClip> = feed.clips.orEmpty().map { CachedClip(it) },
) {
    val sortable: Boolean get() = feed.enableViewedOrdering == true
}

data class CachedClip(val clip: ClipResponse, val viewed: Boolean = false) {
    val id: String get() = clip.id.orEmpty()
}
