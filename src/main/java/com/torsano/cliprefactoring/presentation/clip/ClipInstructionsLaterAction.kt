/*
 * The instructions overlay's "later" button: it closes the overlay, which shows again the next
 * time the player opens.
 */
package com.torsano.cliprefactoring.presentation.clip

import com.torsano.cliprefactoring.presentation.clip.navigation.ClipsViewModel

internal class ClipInstructionsLaterAction(
    private val viewModel: ClipsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeInstructionsForNow()
    }
}
