/*
 * Tells the lists what happens in the player opened from them, such as its dismissal, as events
 * for the list view delegate.
 */
package com.torsano.ui.common

import kotlinx.coroutines.flow.MutableSharedFlow

interface StoryPagerActivityDelegate {
    suspend fun emit(event: PagerEvent)
}

/** An event of the player. */
interface PagerEvent

/** The player was closed. */
object PlayerDismissedEvent : PagerEvent

class StoryPagerActivityDelegateImpl : StoryPagerActivityDelegate {
    val pagerActivityEvents = MutableSharedFlow<PagerEvent>(extraBufferCapacity = 16)

    override suspend fun emit(event: PagerEvent) = pagerActivityEvents.emit(event)
}
