/*
 * Emits exactly one feed value, trimmed to defaultPageSize clips whenever that size is nonzero.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.entities.ClipFeed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Emits [feed] limited to its first [ClipFeed.defaultPageSize] clips,
 * or the feed unchanged when the page size is 0.
 */
internal suspend fun FlowCollector<ClipFeed>.emitFirstPage(feed: ClipFeed) {
	val limit = feed.defaultPageSize
	emitAll(
		if (limit != 0) {
			flowOf(
				feed.withClips(feed.clips.take(limit))
			)
		} else {
			flowOf(feed)
		}
	)
}
