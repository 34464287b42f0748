/*
 * Tells the UI what happens to the data behind stories and clips: that loading started and how it
 * ended, as events for the list view delegate.
 */
package com.torsano.ui.common

import com.torsano.domain.entities.StorytellerError
import kotlinx.coroutines.flow.MutableSharedFlow

interface StoryRepoDelegate {
    suspend fun emit(event: DefaultCallbacks)

    fun showError(success: Boolean, error: StorytellerError?, count: Int)
}

/** A load ended: whether it succeeded, its error and how many items it gave. */
data class DataLoadCompleteEvent(val items: Boolean, val page: StorytellerError?, val total: Int) : DefaultCallbacks

class StoryRepoDelegateImpl : StoryRepoDelegate {
    val storyRepoEvents = MutableSharedFlow<DefaultCallbacks>(extraBufferCapacity = 16)

    override suspend fun emit(event: DefaultCallbacks) = storyRepoEvents.emit(event)

    override fun showError(success: Boolean, error: StorytellerError?, count: Int) {
        storyRepoEvents.tryEmit(DataLoadCompleteEvent(success, error, count))
    }
}
