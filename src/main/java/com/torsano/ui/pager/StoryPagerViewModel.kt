/*
 * The stories pager's state that its pages and ad analytics read: the story and page on screen,
 * whether the playhead runs and the pager is paused, the current page's ad details, how far a
 * swipe between stories has gone, and the session's analytics.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModel
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.usecases.analytics.AnalyticsSession
import kotlinx.coroutines.flow.MutableStateFlow

internal class StoryPagerViewModel(val analyticsSession: AnalyticsSession) : ViewModel() {
    class PagerState {
        val isPlayheadActive = MutableStateFlow(false)
        val isPaused = MutableStateFlow(false)
    }

    class StoryHolder {
        @Volatile
        var story: Story = Story.EMPTY
    }

    /** The pager's own interaction state: how far a swipe between stories has gone, from 0. */
    class PagerComponent {
        val interactionTracker = MutableStateFlow(0f)
    }

    val pagerState = PagerState()

    val storyHolder = StoryHolder()

    val pagerComponent = PagerComponent()

    val currentPage = MutableStateFlow<Page?>(null)

    /** The current ad page's display type, metadata id, ad id and display info, as its ad loads. */
    val displayType = MutableStateFlow<String?>(null)
    val metaId = MutableStateFlow<String?>(null)
    val adId = MutableStateFlow<String?>(null)
    val displayInfo = MutableStateFlow<String?>(null)
}
