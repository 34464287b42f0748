/*
 * Where analytics go: each activity to the host app, and each tracking pixel as a request to its
 * URL.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.remote.ads.TrackingPixel

interface AnalyticsTracker {
    fun track(activity: StorytellerUserActivity)

    fun fireTrackingPixels(eventType: StorytellerUserActivity.EventType, pixels: List<TrackingPixel>)
}
