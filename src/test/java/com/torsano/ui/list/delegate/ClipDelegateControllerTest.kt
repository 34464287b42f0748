/*
 * Checks that ClipDelegateController forwards repository and pager events to a bound
 * StorytellerListViewDelegate in the order they occur. The controller is assembled by hand from
 * the generated factories, with the default repo delegate, a pager state whose factory lambda
 * returns null, and an Unconfined coroutine scope, so events already reach the delegate by the
 * time the test asserts.
 */
package com.torsano.ui.list.delegate

import com.torsano.domain.entities.StorytellerError
import com.torsano.ui.common.ClipPagerStateFactory
import com.torsano.ui.common.DefaultUiHelperFactoryHolder
import com.torsano.ui.common.DataLoadStartedEvent
import com.torsano.ui.common.PlayerDismissedEvent
import com.torsano.ui.common.StoryPagerActivityDelegate
import com.torsano.ui.common.StoryRepoDelegate
import com.torsano.ui.compose.StorytellerTileType
import com.torsano.ui.list.StorytellerListViewDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class ClipDelegateControllerTest {
    /**
     * Records each callback as a string so order and arguments can be compared in one list; tile
     * taps are ignored.
     */
    private class RecordingDelegate : StorytellerListViewDelegate {
        val calls = mutableListOf<String>()
        override fun onDataLoadStarted() { calls += "started" }
        override fun onDataLoadComplete(success: Boolean, error: StorytellerError?, dataCount: Int) {
            calls += "complete $success $error $dataCount"
        }
        override fun onPlayerDismissed() { calls += "dismissed" }
        override fun onTileTapped(storytellerTileType: StorytellerTileType) = Unit
    }

    private val repo: StoryRepoDelegate = DefaultUiHelperFactoryHolder.Factory.get() as StoryRepoDelegate
    private val pager: StoryPagerActivityDelegate = ClipPagerStateFactory { null }.get()
    private val controller = ClipDelegateController_Factory.create(
        { repo }, { pager }, ClipPagerEventHandlingImpl_Factory.create(), ClipEventHandlingImpl_Factory.create(),
        { CoroutineScope(Dispatchers.Unconfined) },
    ).get()

    @Test
    fun repositoryAndPlayerEventsReachTheBoundDelegate() = runBlocking {
        val delegate = RecordingDelegate()
        controller.bind(delegate)
        repo.emit(DataLoadStartedEvent.INSTANCE)
        // The completion reaches the delegate with its success flag, error and count unchanged.
        repo.onDataLoadComplete(false, StorytellerError.ContentNotFoundError, 0)
        pager.emit(PlayerDismissedEvent)
        assertEquals(listOf("started", "complete false ${StorytellerError.ContentNotFoundError} 0", "dismissed"), delegate.calls)
    }
}
