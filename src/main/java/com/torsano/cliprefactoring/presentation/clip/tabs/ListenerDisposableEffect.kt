/*
 * Registers two callback holders with an optional FocusManager when a disposable effect starts,
 * and returns a ListenerDisposable built from the same registry and holders.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.DisposableEffectScope
import com.torsano.ui.util.CallbackHolder
import com.torsano.ui.util.FocusManager

internal class ListenerDisposableEffect(
    private val registry: FocusManager?,
    private val firstListener: CallbackHolder<*>,
    private val secondListener: CallbackHolder<*>,
) : (DisposableEffectScope) -> ListenerDisposable {
    override operator fun invoke(scope: DisposableEffectScope): ListenerDisposable {
        // With a null registry, nothing is registered, yet the ListenerDisposable is still
        // created.
        registry?.apply {
            register(firstListener)
            register(secondListener)
        }

        return ListenerDisposable(registry, firstListener, secondListener)
    }
}
