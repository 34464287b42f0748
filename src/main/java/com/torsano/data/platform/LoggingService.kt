/*
 * Writes the SDK's log lines to the Android log, under the caller's tag or the SDK's own.
 */
package com.torsano.data.platform

import android.util.Log

class LoggingService {
    fun logD(message: String, tag: String = TAG) {
        Log.d(tag, message)
    }

    fun logI(message: String, tag: String = TAG) {
        Log.i(tag, message)
    }

    fun logW(message: String, tag: String = TAG) {
        Log.w(tag, message)
    }

    private companion object {
        const val TAG = "Storyteller"
    }
}
