/*
 * The stories player's state that its audio sync reads: the scope's object graph, the audio
 * state, the session's analytics and, through the pager's view model, the story and page on
 * screen.
 */
package com.torsano.ui.pager

import com.torsano.domain.audio.AudioStateManager
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.usecases.analytics.AnalyticsSession
import com.torsano.ui.di.datasource.ScopeContainer

internal class StoryPagerState(
    val appComponent: ScopeContainer,
    val audioManager: AudioStateManager,
    private val viewModel: StoryPagerViewModel,
) {
    val analyticsSessionLazy: Lazy<AnalyticsSession> = lazy { viewModel.analyticsSession }

    fun currentPage(): Page? = viewModel.currentPage.value

    fun currentStory(): Story = viewModel.storyHolder.story
}
