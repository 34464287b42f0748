/*
 * Writes each Boolean it receives straight into the wrapped Compose state, for use as a callback.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        state.value = newValue
    }
}
