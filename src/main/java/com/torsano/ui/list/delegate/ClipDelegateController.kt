/*
 * Forwards events from the story repository and the story pager activity to a list view delegate.
 * bind(delegate) merges both event flows and collects them in the injected scope as one job.
 * Calling it again cancels the earlier job and starts a new one. Each handle call is delegated to
 * one of the two injected handlers. bind() returns the same merged flow without collecting it.
 * bindToSameAs starts collection with another controller's delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.ui.common.StoryPagerActivityDelegate
import com.torsano.ui.common.StoryPagerActivityDelegateImpl
import com.torsano.ui.common.StoryRepoDelegate
import com.torsano.ui.common.StoryRepoDelegateImpl
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

internal class ClipDelegateController @Inject constructor(
    private val storyRepoDelegate: StoryRepoDelegate,
    private val storyPagerActivityDelegate: StoryPagerActivityDelegate,
    private val clipPagerEventHandler: ClipPagerEventHandling,
    private val clipEventHandling: ClipEventHandling,
    private val coroutineScope: CoroutineScope
) : ClipPagerEventHandling by clipPagerEventHandler,
    ClipEventHandling by clipEventHandling {

    /**
     * The delegate kept from the last bind(delegate) call, so that bindToSameAs can reuse it.
     */
    private var delegate: StorytellerListViewDelegate? = null

    // Replacing the job cancels the one that was running before.
    private var delegatesJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    fun bind(delegate: StorytellerListViewDelegate? = null) {
        this.delegate = delegate
        // Both flows capture the delegate passed to this call, so a different delegate only takes
        // effect when a new job is started.
        delegatesJob = with(coroutineScope) {
            merge(
                (storyRepoDelegate as StoryRepoDelegateImpl).storyRepoEvents
                    .onEach { event ->
                        handle(event, delegate)
                    },
                (storyPagerActivityDelegate as StoryPagerActivityDelegateImpl).pagerActivityEvents
                    .onEach { event -> handle(event, delegate) }
            ).launchIn(this)
        }
    }

    fun bind(): Flow<Any> = merge(
        (storyRepoDelegate as StoryRepoDelegateImpl).storyRepoEvents,
        (storyPagerActivityDelegate as StoryPagerActivityDelegateImpl).pagerActivityEvents
    )

    fun bindToSameAs(other: ClipDelegateController) {
        // Does nothing if this controller already has a job, even one bound to another delegate;
        // the other controller's delegate may be null.
        if (delegatesJob == null) {
            bind(other.delegate)
        }
    }
}
