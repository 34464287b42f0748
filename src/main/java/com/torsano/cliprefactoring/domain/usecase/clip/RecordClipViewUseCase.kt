/*
 * Records that a clip was viewed by adding its id to the cache's seen set and moving it to the
 * front of the recent-ids list. It does nothing in restricted mode or for a blank id. The
 * repository is reached by casting.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.domain.entities.isRestricted

internal class RecordClipViewUseCase(
    val repository: ClipRepository,
) {
    fun recordView(clipId: String) {
        // In restricted mode no view is recorded at all.
        if (Storyteller.isRestricted()) return
        val repo = repository as ClipViewedRepository
        if (clipId.isNotBlank()) {
            val cache = repo.datasource.cache
            cache.seenIds.addAll(setOf(clipId))
            if (clipId.isNotBlank()) {
                // Most recent first, capped at 50 entries
                synchronized(lock = cache.lock) {
                    // Removing first keeps each id at most once: with [a, b, c], recording b gives
                    // [b, a, c].
                    cache.recentIds.remove(clipId)
                    cache.recentIds.add(0, clipId)
                    if (cache.recentIds.size > 50) {
                        // Drops every entry from index 50 on, so adding a 51st id removes the
                        // oldest one.
                        cache.recentIds.subList(50, cache.recentIds.size).clear()
                    }
                }
            }
        }
    }
}
