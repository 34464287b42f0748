/*
 * Undoes a focus registration: when its effect leaves composition, both callback holders are
 * unregistered from the focus manager they were registered with, if there is one.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.DisposableEffectResult
import com.torsano.ui.util.CallbackHolder
import com.torsano.ui.util.FocusManager

internal class ListenerDisposable(
    private val registry: FocusManager?,
    private val firstListener: CallbackHolder<*>,
    private val secondListener: CallbackHolder<*>,
) : DisposableEffectResult {
    override fun dispose() {
        registry?.unregister(firstListener, secondListener)
    }
}
