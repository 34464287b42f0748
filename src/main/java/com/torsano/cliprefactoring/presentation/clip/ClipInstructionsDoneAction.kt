/*
 * The instructions overlay's main button: it closes the overlay for good.
 */
package com.torsano.cliprefactoring.presentation.clip

import com.torsano.cliprefactoring.presentation.clip.navigation.ClipsViewModel

internal class ClipInstructionsDoneAction(
    private val viewModel: ClipsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeInstructionsForGood()
    }
}
