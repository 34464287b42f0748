/*
 * Keeps the id of the clip the player has moved to, which the player reports when it closes.
 */
package com.torsano.cliprefactoring.presentation.clip

internal class ClipNavigateAction(
    private val activity: ClipActivity,
) : (String) -> Unit {
    override fun invoke(clipId: String) {
        activity.viewModelLazy.value.currentClipId = clipId
    }
}
