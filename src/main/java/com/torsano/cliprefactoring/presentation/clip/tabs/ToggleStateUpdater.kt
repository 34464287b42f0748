/*
 * Keeps focus in step between a local Boolean state and a callback holder: each focus change
 * writes the same value to both.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.MutableState
import com.torsano.ui.util.CallbackHolder

class ToggleStateUpdater(private val listener: CallbackHolder<*>, private val focusState: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(focused: Boolean) {
        focusState.value = focused
        listener.isFocused.value = focused
    }
}
