/*
 * Resets the wrapped query state to an empty string each time it is called.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.compose.runtime.MutableState

internal class ClearQueryAction(
    private val state: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        state.value = ""
    }
}
