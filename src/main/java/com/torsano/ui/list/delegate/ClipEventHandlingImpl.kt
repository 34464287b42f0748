/*
 * Turns data-loading callback events into list view delegate calls and ignores any other event.
 */
package com.torsano.ui.list.delegate

import com.torsano.ui.common.DataLoadCompleteEvent
import com.torsano.ui.common.StoryRepoEvent
import com.torsano.ui.common.DataLoadStartedEvent
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject

internal class ClipEventHandlingImpl @Inject constructor() : ClipEventHandling {
    override fun handle(event: StoryRepoEvent, delegate: StorytellerListViewDelegate?) {
        when (event) {
            is DataLoadCompleteEvent -> {
                delegate?.onDataLoadComplete(event.success, event.error, event.count)
            }

            // Matched by equality with the shared instance rather than by type, so only that
            // object signals that loading started.
            DataLoadStartedEvent.INSTANCE -> {
                delegate?.onDataLoadStarted()
            }

            else -> Unit
        }
    }
}
