/*
 * Works as a clip-click callback: it stores the clip's id as the list key, turns on the detail
 * view in UI state, and then notifies the view model.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import kotlinx.coroutines.flow.update

class ClipSelectionHandler(
    private val viewModel: ClipTabsViewModel,
) : (ClipModel) -> Unit {
    override fun invoke(clip: ClipModel) {
        viewModel.mutableUiState.update { state ->
            state.copy(
                listKey = clip.id,
                showDetailClip = true,
            )
        }

        // StateFlow update is synchronous, so onClipSelected already sees the new key and flag.
        viewModel.onClipSelected()
    }
}
