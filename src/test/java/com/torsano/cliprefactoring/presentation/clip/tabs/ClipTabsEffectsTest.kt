/*
 * Calls EventEmitter and ErrorNotifier directly in the runTest scope and collects what reaches
 * their callbacks: the emitter sends ClipEvents, and the notifier reports only an error that is
 * present.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.ClipEvents
import com.torsano.ErrorEvent
import com.torsano.domain.entities.StorytellerError
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipTabsEffectsTest {
    @Test
    fun effectsReachTheirCallbacks() = runTest {
        val events = mutableListOf<Any>()
        EventEmitter { events += it }(this)
        // No error in this state, so nothing is added.
        ErrorNotifier(ClipTabsUiState(theme = theme)) { events += it }(this)
        ErrorNotifier(ClipTabsUiState(theme = theme, error = StorytellerError.ContentNotFoundError)) { events += it }(this)
        assertEquals(listOf(ClipEvents, ErrorEvent(StorytellerError.ContentNotFoundError)), events)
    }
}
