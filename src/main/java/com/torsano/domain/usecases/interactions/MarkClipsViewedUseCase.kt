/*
 * Adds clip ids to the in-memory store's viewedClipIds and then persists the status repository. An
 * empty set adds nothing, but it still logs and persists.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.platform.LoggingService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.data.stories.StatusRepository

class MarkClipsViewedUseCase(
    private val loggingService: LoggingService,
    private val statusRepo: StatusRepository,
) {
    fun markClipsAsViewed(clipIds: Set<String>) {
        loggingService.logI(this::class.java.simpleName + ": markClipAsViewed, clipId = $clipIds")
        with(statusRepo as InMemoryStatusRepository) {
            val clipIdList = clipIds.toList()
            // The lock is the store itself, so this write cannot interleave with the clearing in
            // the read status sync or with a status save.
            synchronized(this) { viewedClipIds.addAll(clipIdList) }
        }
        statusRepo.persist()
    }
}
