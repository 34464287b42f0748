/*
 * Atomically replaces only the pager-swipe flag in the view model's UI state, copying every other
 * field unchanged.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import kotlinx.coroutines.flow.update

class StateFlagUpdater(
    private val viewModel: ClipTabsViewModel,
) {

    suspend operator fun invoke(enabled: Boolean) {
        viewModel.mutableUiState.update { state ->
            state.copy(
                isPagerSwipeEnabled = enabled,
            )
        }
    }
}
