/*
 * Writes each Dp value it receives into the given mutable state.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class DpStateUpdater(private val dpState: MutableState<Dp>) : (Dp) -> Unit {
    override fun invoke(value: Dp) {
        dpState.value = value
    }
}
