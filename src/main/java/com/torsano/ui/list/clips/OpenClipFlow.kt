/*
 * Runs the steps to open a clip as a flow. Loading is emitted first, then the controller's use
 * case selects the clip, with surrounding clips not loaded. The identifier it returns becomes
 * Prepared together with the controller's scope and the initial category. Any Exception thrown
 * along the way is emitted as Failed instead of being thrown.
 */
package com.torsano.ui.list.clips

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<OpenPreparations.OpenClipPreparations>.openClip(
    clipId: String?,
    isExternal: Boolean,
    allowFallbackToFirst: Boolean,
    initialCategory: String?,
    controller: StorytellerClipsController
) {
    emit(OpenPreparations.OpenClipPreparations.Loading(clipId, isExternal))
    try {
        val openClip =
            controller.openClipByIdUseCase.selectClipById(
                clipId = clipId,
                isClipExternalId = isExternal,
                fallbackToFirst = allowFallbackToFirst,
                unwatchedOnly = false
            )
        // The identifier the use case returns is forwarded here, not the requested clipId.
        emit(OpenPreparations.OpenClipPreparations.Prepared(openClip, controller.scope, initialCategory))
    } catch (e: java.lang.Exception) {
        emit(OpenPreparations.OpenClipPreparations.Failed(e))
    }
}
