/*
 * Passes the ClipEvents object to the callback each time it is launched in a coroutine scope.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import com.torsano.ClipEvents
import kotlinx.coroutines.CoroutineScope

class EventEmitter(private val callback: (ClipEvents) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(ClipEvents)
    }
}
