/*
 * Contract for passing default callback events on to an optional list view delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.ui.common.DefaultCallbacks
import com.torsano.ui.list.StorytellerListViewDelegate

internal interface ClipEventHandling {
    fun handle(event: DefaultCallbacks, delegate: StorytellerListViewDelegate?)
}
