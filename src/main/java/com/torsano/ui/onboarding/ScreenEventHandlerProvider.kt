/*
 * Supplies a screen event handler on each call, fetched from the app component's provider, which
 * must be a StorytellerAppComponent.
 */
package com.torsano.ui.onboarding

import com.torsano.ui.di.DiGraph
import com.torsano.ui.di.StorytellerAppComponent
import com.torsano.ui.pager.screenevents.ScreenEventHandler

object ScreenEventHandlerProvider : () -> ScreenEventHandler {
    override fun invoke(): ScreenEventHandler {
        return (DiGraph.appComponent() as StorytellerAppComponent).screenEventsHandlerProvider.get()
    }
}
