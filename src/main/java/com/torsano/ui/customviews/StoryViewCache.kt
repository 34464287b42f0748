/*
 * The player a story page shows its media in, as the page reads it: how long the media is and how
 * far it has played, in milliseconds.
 */
package com.torsano.ui.customviews

interface StoryViewCache {
    /** Null until the media's length is known. */
    fun duration(): Long?

    fun position(): Long
}
