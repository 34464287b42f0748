/*
 * Forwards one action to the view model's action manager, wrapped as a clip action with the view
 * model's feed source, and uses the given activity as the context for handling it.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.app.Activity
import com.torsano.domain.entities.Action
import com.torsano.ui.compose.components.cards.ActionWrapper

class ClipActionHandler(
    private val viewModel: ClipTabsViewModel,
    private val activity: Activity,
    private val action: Action,
) {

    suspend operator fun invoke() {
        viewModel.actionManager
            .handleAction(
                activity,
                ActionWrapper.Clip(action, viewModel.feedSource),
            )
    }
}
