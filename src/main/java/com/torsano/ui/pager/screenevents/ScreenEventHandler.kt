/*
 * Handles the screen events of the search and onboarding screens; the app graph holds one. No job
 * of the project reacts to a handled event yet, so handling an event's id keeps nothing.
 */
package com.torsano.ui.pager.screenevents

class ScreenEventHandler {
    @Suppress("UNUSED_PARAMETER")
    fun handle(id: String?) {
    }
}
