/*
 * The data source of viewed clips, backed by the in-memory clip cache, which also keeps the feed
 * loaded for each key.
 */
package com.torsano.cliprefactoring.data.datasource.clip

import com.torsano.cliprefactoring.data.cache.ClipCache
import com.torsano.cliprefactoring.data.cache.model.CachedClipFeed
import com.torsano.cliprefactoring.domain.model.clip.ClipKey

class ClipViewedDataSource(val cache: ClipCache) {
    fun getFeed(key: ClipKey): CachedClipFeed? = cache.feeds[key]

    /**
     * The new feed's settings win; its clips replace cached ones with the same id in place, and
     * the others follow the cached clips.
     */
    fun mergeFeed(key: ClipKey, newInfo: CachedClipFeed): CachedClipFeed? =
        cache.feeds.compute(key) { _, cached ->
            val updates = newInfo.clips.associateBy { it.id }
            val kept = cached?.clips.orEmpty().map { updates[it.id] ?: it }
            val keptIds = kept.map { it.id }.toSet()
            newInfo.copy(clips = kept + newInfo.clips.filterNot { it.id in keptIds })
        }
}
