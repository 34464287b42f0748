/*
 * An event a screen reports, such as the search screen's; some carry the id of what it is about.
 */
package com.torsano.ui.pager.screenevents

interface ScreenEvent

interface ScreenEventWithId : ScreenEvent {
    val id: String?
}
