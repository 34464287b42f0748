/*
 * Contract for passing pager events on to an optional list view delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.ui.common.PagerEvent
import com.torsano.ui.list.StorytellerListViewDelegate

internal interface ClipPagerEventHandling {
    fun handle(event: PagerEvent, delegate: StorytellerListViewDelegate?)
}
