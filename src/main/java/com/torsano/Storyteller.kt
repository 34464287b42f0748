/*
 * The SDK object the host app calls. So far the modes the host switches that change how clips
 * are recorded, and the SDK's logger.
 */
package com.torsano

import com.torsano.data.platform.LoggingService

object Storyteller {
    /** Restricted mode: no clip views are recorded. */
    @Volatile
    var restricted: Boolean = false

    /** Viewed clips are kept out of the viewed-clips cache. */
    @Volatile
    var viewedClipsCacheDisabled: Boolean = false

    internal val loggingService = LoggingService()
}
