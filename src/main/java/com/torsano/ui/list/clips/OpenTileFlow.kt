/*
 * Runs the steps to open a clip from a tapped tile's view, emitting Loading, then Prepared or
 * Failed, and holding on to the view for both states.
 */
package com.torsano.ui.list.clips

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<OpenPreparations.OpenTilePreparations>.openTile(
    itemView: View?,
    clipId: String,
    controller: StorytellerClipsController
) {
    emit(OpenPreparations.OpenTilePreparations.Loading(itemView, clipId))
    try {
        // The result of the selection is ignored; only whether the call throws decides between
        // Prepared and Failed.
        controller.openClipByIdUseCase.selectClipById(
            clipId = clipId,
            isClipExternalId = false,
            fallbackToFirst = false,
            unwatchedOnly = false
        )
        // Carries the requested clipId, since no fallback is allowed.
        emit(OpenPreparations.OpenTilePreparations.Prepared(clipId, itemView, controller.scope))
    } catch (e: Exception) {
        emit(OpenPreparations.OpenTilePreparations.Failed(e))
    }
}
