/*
 * Names the feed a clips page shows, as analytics reports it.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.ui.compose.embedded.EmbeddedClipsPageType

class GetClipFeedTypeAnalyticsName {
    fun getClipFeedTypeAnalyticsName(type: EmbeddedClipsPageType): String = when (type) {
        EmbeddedClipsPageType.MAIN -> "main"
        EmbeddedClipsPageType.FOLLOWING -> "following"
    }
}
