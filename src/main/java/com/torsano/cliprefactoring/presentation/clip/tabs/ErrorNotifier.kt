/*
 * Reports the UI state's current error, if there is one, through the onError callback as an
 * ErrorEvent.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.ErrorEvent
import kotlinx.coroutines.CoroutineScope

internal class ErrorNotifier(
    val uiState: ClipTabsUiState,
    private val onError: (ErrorEvent) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When error is null, nothing is reported.
        uiState.error?.let {
            onError(ErrorEvent(it))
        }
    }
}
