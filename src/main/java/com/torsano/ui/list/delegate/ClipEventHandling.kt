/*
 * Contract for passing default callback events on to an optional list view delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.ui.common.StoryRepoEvent
import com.torsano.ui.list.StorytellerListViewDelegate

internal interface ClipEventHandling {
    fun handle(event: StoryRepoEvent, delegate: StorytellerListViewDelegate?)
}
