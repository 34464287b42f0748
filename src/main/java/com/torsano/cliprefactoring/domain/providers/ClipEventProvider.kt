/*
 * Reports the clip player's events to the clip analytics: each clip viewed as an opened clip. The
 * player has no auto-advance, so a clip change is never auto play.
 */
package com.torsano.cliprefactoring.domain.providers

import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.usecases.analytics.ClipAnalyticsUseCases

class ClipEventProvider(private val clipAnalytics: ClipAnalyticsUseCases) {
    fun report(event: ClipViewedEvent) {
        val clip = event.currentClip
        clipAnalytics.openClip(
            Clip(id = clip.id, title = clip.caption, action = clip.action, categories = clip.followableCategories.toMutableList()),
            position = event.position,
            reason = event.reasonCode,
            sessionId = null,
            input = null,
            clipFeedType = event.theme,
            index = event.position,
            isNew = false,
            isFirstOpen = event.reasonCode == event.reason,
        )
    }
}
