/*
 * Passes each event on to the wrapped listener on the handler's thread, so the host app's listener
 * is called on the main thread whichever thread reports the event.
 */
package com.torsano

import android.os.Handler

internal class HandlerEventListener(
    private val listener: EventListener,
    private val handler: Handler,
) : EventListener {
    override fun onEvent(event: ErrorEvent) {
        handler.post { listener.onEvent(event) }
    }
}
