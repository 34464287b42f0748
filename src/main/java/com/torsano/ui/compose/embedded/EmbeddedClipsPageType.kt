/*
 * The feed a clips page shows: the main feed or the followed categories' feed.
 */
package com.torsano.ui.compose.embedded

enum class EmbeddedClipsPageType {
    MAIN,
    FOLLOWING,
}
