/*
 * The StoryRepoDelegate of one scope: every event the repository reports goes out on
 * storyRepoEvents to the list delegates collecting it; with none collecting, it is dropped.
 */
package com.torsano.ui.common

import com.torsano.domain.entities.StorytellerError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class StoryRepoDelegateImpl : StoryRepoDelegate {
    private val events = MutableSharedFlow<DefaultCallbacks>()

    val storyRepoEvents: SharedFlow<DefaultCallbacks> = events.asSharedFlow()

    override suspend fun emit(event: DefaultCallbacks) = events.emit(event)

    override suspend fun showError(isSuccess: Boolean, error: StorytellerError?, count: Int) =
        events.emit(DataLoadCompleteEvent(isSuccess, error, count))
}
