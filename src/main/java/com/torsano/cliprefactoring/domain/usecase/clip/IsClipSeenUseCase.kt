/*
 * Reports whether a clip id is in the seen set of the cache behind the repository's data source,
 * reached by casting.
 */
package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.cache.ClipCache
import com.torsano.cliprefactoring.data.datasource.clip.ClipViewedDataSource
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository

internal class IsClipSeenUseCase(
    private val repository: ClipViewedRepository,
) {
    fun isSeen(clipId: String): Boolean =
        ((repository.datasource as ClipViewedDataSource).cache as ClipCache).seenIds.contains(clipId)
}
