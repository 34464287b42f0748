/*
 * Reloads the stored read status into memory and into the viewed-clips cache, then persists the
 * status repository. The in-memory store's viewedClipIds are cleared under the store's own lock,
 * the same monitor that other status use cases synchronize on, before the stored clip ids are set.
 * The lookup casts the status repository and the clip-view use case's repository, data source and
 * cache to concrete types, and any mismatch throws ClassCastException.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.repository.ClipViewedRepository
import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCase
import com.torsano.data.storage.ReadStatusService
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.data.stories.StatusRepository
import com.torsano.domain.entities.isViewedClipsCacheDisabled

internal class SyncReadStatusUseCase(
    private val readStatusService: ReadStatusService,
    private val statusRepo: StatusRepository,
    private val clipAddViewedUseCase: RecordClipViewUseCase,
) {
    fun syncReadStatus() {
        readStatusService.loadStatus().also { readStatusStore ->
            (statusRepo as InMemoryStatusRepository).apply {
                synchronized(this) { viewedClipIds.clear() }
                addViewedClipIds(readStatusStore.clipIds)
            }
            // Converting to a set drops duplicate ids before they are added to the cache.
            val clipIds = readStatusStore.clipIds.toSet()
            // Viewed clips are cached only while the SDK allows it
            if (!Storyteller.isViewedClipsCacheDisabled()) {
                val repository = clipAddViewedUseCase.repository as ClipViewedRepository
                val dataSource = repository.datasource
                val cache = dataSource.cache
                cache.seenIds.addAll(clipIds)
            }
        }.also { statusRepo.persist() }

    }
}
