/*
 * Tells the UI what happens to the data behind stories and clips: that loading started and how it
 * ended, as events for the list view delegate.
 */
package com.torsano.ui.common

import com.torsano.domain.entities.StorytellerError
import kotlinx.coroutines.flow.MutableSharedFlow

interface StoryRepoDelegate {
    suspend fun emit(event: StoryRepoEvent)

    fun onDataLoadComplete(success: Boolean, error: StorytellerError?, count: Int)
}

/** A load ended: whether it succeeded, its error and how many items it gave. */
data class DataLoadCompleteEvent(val success: Boolean, val error: StorytellerError?, val count: Int) : StoryRepoEvent

class StoryRepoDelegateImpl : StoryRepoDelegate {
    val storyRepoEvents = MutableSharedFlow<StoryRepoEvent>(extraBufferCapacity = 16)

    override suspend fun emit(event: StoryRepoEvent) = storyRepoEvents.emit(event)

    override fun onDataLoadComplete(success: Boolean, error: StorytellerError?, count: Int) {
        storyRepoEvents.tryEmit(DataLoadCompleteEvent(success, error, count))
    }
}
