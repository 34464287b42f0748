/*
 * Looks up a screen event handler from the DI graph's component provider on every call, with no
 * caching here.
 */
package com.torsano.ui.search

import com.torsano.ui.di.DiGraph
import com.torsano.ui.pager.screenevents.ScreenEventHandler

internal object ScreenEventHandlerProvider : () -> ScreenEventHandler {
    override fun invoke(): ScreenEventHandler {
        return DiGraph.component().screenEventsHandlerProvider.get()
    }
}
