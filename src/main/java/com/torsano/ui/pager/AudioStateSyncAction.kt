/*
 * Keeps the stories audio channel in step with a requested playing state and refreshes analytics.
 * When the audio manager already matches the request, it does nothing. Otherwise it updates audio
 * using the current theme's dark-mode and high-contrast flags, stores the new state on the
 * analytics session and re-tracks the current page.
 */
package com.torsano.ui.pager

import com.torsano.domain.audio.AudioChannel
import com.torsano.ui.di.ScopeComponent

internal class AudioStateSyncAction(
    val activity: StoryPagerActivity,
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(playing: Boolean) {
        val pagerState = activity.pagerStateLazy.value
        val channel = AudioChannel.STORIES
        // Only push the new audio state when it differs from the current one.
        if (pagerState.audioManager.isPlaying(channel) != playing) {
            val theme = (pagerState.appComponent as ScopeComponent)
                .settingsThemeGetUseCase()
                .execute()
            // A missing theme falls back to light mode and normal contrast.
            val isDarkMode = theme?.isDarkMode() ?: false
            val isHighContrast = theme?.isHighContrast() ?: false
            pagerState.audioManager.update(
                playing = playing,
                channel = channel,
                lightMode = !isDarkMode,
                highContrast = isHighContrast
            )
            // The state is set before trackPage so the page event carries the new playing value.
            // When there is no current page, nothing is tracked.
            pagerState.analyticsSessionLazy.value.playing = playing
            pagerState.currentPage()?.let {
                pagerState.analyticsSessionLazy.value.trackPage(
                    story = pagerState.currentStory(),
                    page = it
                )
            }
        }
    }
}
