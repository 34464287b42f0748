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

    /** Test mode: the clips lists neither sync nor mark the read status. */
    @Volatile
    var test: Boolean = false

    /** Preview mode: the clips lists keep the feed's order, viewed clips included. */
    @Volatile
    var previewMode: Boolean = false

    /** Whether the clips player is showing; the player sets it. */
    @Volatile
    var isPlayerVisible: Boolean = false

    internal val loggingService = LoggingService()

    /** Which clip ads the player shows: a pre-roll ad and a banner below the clips. */
    data class StorytellerClipsAdConfiguration(
        val preRollEnabled: Boolean = true,
        val bottomBannerEnabled: Boolean = true,
    )
}
