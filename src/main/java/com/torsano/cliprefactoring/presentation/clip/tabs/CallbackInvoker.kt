/*
 * Runs the callback holder's stored action as a no-argument function.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.ui.util.CallbackHolder

internal class CallbackInvoker(
    private val listener: CallbackHolder<*>
) : () -> Unit {
    /**
     * The unchecked cast throws if the action is not a Function0.
     */
    override operator fun invoke() {
        (listener.callback as Function0<Unit>).invoke()
    }
}
