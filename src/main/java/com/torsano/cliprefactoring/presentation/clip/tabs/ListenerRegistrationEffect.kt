/*
 * Registers two callback holders with an optional FocusManager when a disposable effect starts,
 * and returns a DisposableListenerHandle that carries the same registry and both holders.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.DisposableEffectScope
import com.torsano.ui.util.CallbackHolder
import com.torsano.ui.util.FocusManager

internal class ListenerRegistrationEffect(
    private val registry: FocusManager?,
    private val firstListener: CallbackHolder<*>,
    private val secondListener: CallbackHolder<*>,
) : (DisposableEffectScope) -> DisposableListenerHandle {
    override fun invoke(scope: DisposableEffectScope): DisposableListenerHandle {
        // A null registry skips registration, but a handle is still returned with the null
        // registry.
        registry?.apply {
            register(firstListener)
            register(secondListener)
        }

        val disposable = DisposableListenerHandle(registry, firstListener, secondListener)
        return disposable
    }
}
