/*
 * Reports the clip player's events to the analytics tracker: each clip viewed as an opened-clip
 * activity.
 */
package com.torsano.cliprefactoring.domain.providers

import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.usecases.analytics.AnalyticsTracker
import com.torsano.domain.usecases.analytics.GetClipFeedTypeAnalyticsName

class ClipEventProvider(private val tracker: AnalyticsTracker) {
    fun report(event: ClipViewedEvent) {
        val clip = event.currentClip
        tracker.track(
            StorytellerUserActivity(
                eventType = StorytellerUserActivity.EventType.OPENED_CLIP,
                clipId = clip.id,
                clipTitle = clip.caption,
                clipPosition = event.position,
                categoryId = event.clipKey.categoryId,
                categories = clip.categories,
                reason = event.reasonCode.serializedValue,
                feedType = GetClipFeedTypeAnalyticsName().getClipFeedTypeAnalyticsName(event.feedSource),
            )
        )
    }
}
