/*
 * A D-pad focus target of the clip player: the action a key press runs and whether the target is
 * focused, as Compose state so a border can follow it.
 */
package com.torsano.ui.util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class CallbackHolder<T : () -> Unit>(
    val callback: T,
    focused: Boolean,
) {
    val isFocused: MutableState<Boolean> = mutableStateOf(focused)
}
