/*
 * The SDK object the host app calls. So far only the modes the host switches that change how
 * clips are recorded.
 */
package com.torsano

object Storyteller {
    /** Restricted mode: no clip views are recorded. */
    @Volatile
    var restricted: Boolean = false

    /** Viewed clips are kept out of the viewed-clips cache. */
    @Volatile
    var viewedClipsCacheDisabled: Boolean = false
}
