/*
 * Resets the wrapped start clip id to an empty string each time it is called.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.compose.runtime.MutableState

internal class ClearStartClipIdAction(
    private val state: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        state.value = ""
    }
}
