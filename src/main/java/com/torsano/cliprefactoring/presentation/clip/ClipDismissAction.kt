/*
 * Closes the player.
 */
package com.torsano.cliprefactoring.presentation.clip

internal class ClipDismissAction(
    private val activity: ClipActivity,
) : () -> Unit {
    /**
     * Goes through ClipActivity.finish, which first reports the current clip to the result
     * receiver.
     */
    override fun invoke() {
        activity.finish()
    }
}
