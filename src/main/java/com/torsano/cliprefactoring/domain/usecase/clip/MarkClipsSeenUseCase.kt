/*
 * Adds the given clip ids to the seen set held in the cache behind the repository's data source,
 * reaching that cache by casting the repository, data source and cache in turn.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.cache.ClipCache
import com.torsano.cliprefactoring.data.datasource.clip.ClipViewedDataSource
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.repository.ClipRepository

internal class MarkClipsSeenUseCase(
    private val repository: ClipRepository,
) {
    fun markSeen(clipIds: Set<String>) {
        (((repository as ClipViewedRepository).datasource as ClipViewedDataSource).cache as ClipCache)
            .seenIds.addAll(clipIds)
    }
}
