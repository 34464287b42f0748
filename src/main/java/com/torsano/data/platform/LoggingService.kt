/*
 * Writes the SDK's log lines to the Android log.
 */
package com.torsano.data.platform

import android.util.Log

/**
 * Wraps android.util.Log at four levels; logI and logE always use the Storyteller tag, while logW
 * uses it only when no tag is passed.
 */
class LoggingService {
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }

    fun logI(message: String) {
        Log.i(TAG, message)
    }

    fun logW(message: String, tag: String = TAG) {
        Log.w(tag, message)
    }

    /**
     * When an exception is passed, Log.e also writes its stack trace.
     */
    fun logE(message: String, exception: Throwable? = null) {
        Log.e(TAG, message, exception)
    }

    private companion object {
        const val TAG = "Storyteller"
    }
}
