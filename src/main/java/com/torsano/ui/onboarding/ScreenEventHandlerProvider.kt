/*
 * Supplies a screen event handler on each call, fetched from the app component's provider.
 */
package com.torsano.ui.onboarding

import com.torsano.ui.di.DiGraph
import com.torsano.ui.pager.screenevents.ScreenEventHandler

object ScreenEventHandlerProvider : () -> ScreenEventHandler {
    override fun invoke(): ScreenEventHandler {
        return DiGraph.appComponent().screenEventsHandlerProvider.get()
    }
}
