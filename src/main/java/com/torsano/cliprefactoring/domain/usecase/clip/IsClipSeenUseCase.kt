/*
 * Reports whether a clip id is in the seen set of the cache behind the repository's data source.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.repository.ClipViewedRepository

internal class IsClipSeenUseCase(
    private val repository: ClipViewedRepository,
) {
    fun isSeen(clipId: String): Boolean =
        repository.datasource.cache.seenIds.contains(clipId)
}
