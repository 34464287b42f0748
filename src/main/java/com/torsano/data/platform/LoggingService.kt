/*
 * Writes the SDK's log messages.
 */
package com.torsano.data.platform

interface LoggingService {
    fun logI(message: String)
}
