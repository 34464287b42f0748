/*
 * The channel through which the clip repository tells the list UI that a load started
 * (DefaultCallbacksImpl) and how it ended (DataLoadCompleteEvent).
 */
package com.torsano.ui.common

import com.torsano.domain.entities.StorytellerError

interface StoryRepoDelegate {
    suspend fun emit(event: DefaultCallbacks)

    /** Reports a finished load: whether it succeeded, its error if any and how many items it gave. */
    suspend fun showError(isSuccess: Boolean, error: StorytellerError?, count: Int)
}
