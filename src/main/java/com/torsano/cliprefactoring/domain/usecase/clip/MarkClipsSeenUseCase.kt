/*
 * Adds the given clip ids to the seen set held in the cache behind the repository's data source,
 * reaching that cache by casting the repository to the viewed-clips repository.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.repository.ClipRepository

internal class MarkClipsSeenUseCase(
    private val repository: ClipRepository,
) {
    fun markSeen(clipIds: Set<String>) {
        (repository as ClipViewedRepository).datasource.cache
            .seenIds.addAll(clipIds)
    }
}
