/*
 * Records the user's interactions: each activity goes on to the analytics tracker.
 */
package com.torsano.data.interactions

import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.usecases.analytics.AnalyticsTracker

class InteractionService(private val analyticsTracker: AnalyticsTracker) {
    fun track(activity: StorytellerUserActivity) = analyticsTracker.track(activity)
}
