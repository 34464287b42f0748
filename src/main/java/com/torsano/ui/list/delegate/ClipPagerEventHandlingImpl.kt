/*
 * Reports player dismissal to the list view delegate; every other pager event is dropped, and
 * nothing happens when the delegate is null.
 */
package com.torsano.ui.list.delegate

import com.torsano.ui.common.PagerEvent
import com.torsano.ui.common.PlayerDismissedEvent
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject

internal class ClipPagerEventHandlingImpl @Inject constructor() : ClipPagerEventHandling {
    override fun handle(event: PagerEvent, delegate: StorytellerListViewDelegate?) {
        when (event) {
            is PlayerDismissedEvent -> delegate?.onPlayerDismissed()
            else -> Unit
        }
    }
}
