/*
 * Orders clips by priority, then duration, then title, with a separate fallback comparator
 * alongside.
 */
package com.torsano.domain.clips

import com.torsano.domain.clips.entities.Clip

class ClipSortOrder internal constructor(
	internal val statusRepo: com.torsano.data.stories.StatusRepository
) {
	companion object {
		/**
		 * Each then-step is consulted only when all earlier comparators report a tie.
		 */
		val clipSortOrder: Comparator<Clip> =
			ClipPriorityComparator()
				.then(ClipDurationComparator())
				.then(ClipTitleComparator())

		val sortFallback = ClipFallbackComparator()
	}
}
