/*
 * The SDK's log. Minimal form: only the member the web-view sheet calls so far.
 */
package com.torsano.data.platform

interface LoggingService {
    fun logW(message: String)
}
