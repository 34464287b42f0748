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

    /** Which ads the clips player shows: the ad before the first clip and the bottom banner. */
    data class StorytellerClipsAdConfiguration(
        val preRollEnabled: Boolean = true,
        val bottomBannerEnabled: Boolean = true,
    )
}
