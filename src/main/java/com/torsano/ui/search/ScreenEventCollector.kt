/*
 * For events carrying an id, passes the id to the activity's handler, records it in selectedIds as
 * a Long, then finishes the activity; other events are ignored.
 */
package com.torsano.ui.search

import com.torsano.ui.pager.screenevents.ScreenEvent
import com.torsano.ui.pager.screenevents.ScreenEventWithId

internal class ScreenEventCollector(private val activity: SearchActivity) {
    suspend operator fun invoke(value: ScreenEvent) {
        if (value is ScreenEventWithId) {
            activity.screenEventHandler.value.handle(value.id)
            value.id?.let { activity.selectedIds.add(it.toLong()) }
            activity.finish()
        }
    }
}
