/*
 * Turns data-loading callback events into list view delegate calls and ignores any other event.
 */
package com.torsano.ui.list.delegate

import com.torsano.ui.common.DataLoadCompleteEvent
import com.torsano.ui.common.DefaultCallbacks
import com.torsano.ui.common.DefaultCallbacksImpl
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject

internal class ClipEventHandlingImpl @Inject constructor() : ClipEventHandling {
    override fun handle(event: DefaultCallbacks, delegate: StorytellerListViewDelegate?) {
        when (event) {
            is DataLoadCompleteEvent -> {
                delegate?.onDataLoadComplete(event.items, event.page, event.total)
            }

            // Matched by equality with the shared instance rather than by type, so only that
            // object signals that loading started.
            DefaultCallbacksImpl.INSTANCE -> {
                delegate?.onDataLoadStarted()
            }

            else -> Unit
        }
    }
}
