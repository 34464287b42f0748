/*
 * Passes each event on to the wrapped listener on the handler's thread, so the host app's listener
 * is called on the main thread whichever thread reports the event. As a ResultReceiver it travels
 * in the player's intent, and the player reports its events back through it.
 */
package com.torsano

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import androidx.core.os.BundleCompat

internal class HandlerEventListener(
    private val listener: EventListener,
    handler: Handler,
) : ResultReceiver(handler), EventListener {
    override fun onEvent(event: ErrorEvent) {
        send(0, Bundle().apply { putSerializable(EVENT, event) })
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        resultData?.let { BundleCompat.getSerializable(it, EVENT, ErrorEvent::class.java) }
            ?.let { listener.onEvent(it) }
    }

    internal companion object {
        const val EVENT = "event"
    }
}
