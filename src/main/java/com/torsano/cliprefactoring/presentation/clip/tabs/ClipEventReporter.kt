/*
 * Reports a clip-viewed event for the UI state's current clip, adding the view model's clip key,
 * position, opening reason, reason code and feed source.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.cliprefactoring.domain.providers.ClipViewedEvent

class ClipEventReporter(
    private val viewModel: ClipTabsViewModel,
) {

    suspend operator fun invoke() {
        // With no current clip the method returns early and nothing is reported.
        val clip = viewModel.uiState.value.currentClip ?: return

        viewModel.eventProvider
            .report(
                ClipViewedEvent(
                    currentClip = clip,
                    clipKey = viewModel.clipKey,
                    position = viewModel.position(),
                    reason = viewModel.openedReason,
                    reasonCode = viewModel.reasonCode(),
                    theme = viewModel.feedSource,
                ),
            )
    }
}
