/*
 * Back while the instructions overlay covers the player: it closes the overlay for now, as the
 * overlay's own "later" button does.
 */
package com.torsano.cliprefactoring.presentation.clip

internal class ClipBackAction(
    private val activity: ClipActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModelLazy.value.closeInstructionsForNow()
    }
}
