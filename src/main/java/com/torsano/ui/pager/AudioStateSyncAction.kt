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
        val lazy0 = activity.pagerStateLazy.value
        val channel1 = AudioChannel.STORIES
        // Only push the new audio state when it differs from the current one.
        if (lazy0.audioManager.isPlaying(channel1) != playing) {
            val theme = (lazy0.appComponent as ScopeComponent)
                .settingsThemeGetUseCase()
                .execute()
            // A missing theme falls back to light mode and normal contrast.
            val orDefault5 = theme?.isDarkMode() ?: false
            val orDefault6 = theme?.isHighContrast() ?: false
            lazy0.audioManager.update(
                playing = playing,
                channel = channel1,
                lightMode = !orDefault5,
                highContrast = orDefault6
            )
            // The state is set before trackPage so the page event carries the new playing value.
            // When there is no current page, nothing is tracked.
            lazy0.analyticsSessionLazy.value.playing = playing
            lazy0.currentPage()?.let {
                lazy0.analyticsSessionLazy.value.trackPage(
                    story = lazy0.currentStory(),
                    page = it
                )
            }
        }
    }
}
