/*
 * Builds a coroutine block that reports a mute-state change for the current ad page and then fires
 * that page's tracking pixels for the same event type. It first snapshots the story, page, ad
 * metadata, search input, configured ad format and playback duration from the session. It then
 * suspends until adViewFlow emits a non-null view, and only afterwards reads isMuted to pick the
 * event. Because of that order, the reported state is the one current when the view became
 * available, not when the block started.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.stories.StoryCategoryResolver
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.ui.pager.pages.AdPlaybackHelper
import com.torsano.ui.search.serializeSearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

// Reports a MUTED_AD or UNMUTED_AD event for the current ad page and fires its tracking pixels.
internal fun AnalyticsSession.adMuteEvent(): suspend CoroutineScope.() -> Unit = {
    val tracker = analyticsTracker
    val story = currentStory()
    val storyIndex = stories.indexOf(currentStory())
    val advertiserName = currentPage().advertiserName
    val adId = currentPage().adId
    val hasAction = currentPage().hasAction
    val actionTitle = currentPage().action?.title
    val actionUrl = currentPage().action?.deeplink
    val trackingPixels = currentPage().trackingPixels
    val categories = storiesState.categories.toList()
    val adFormat = settingsRepository.getSettings().adsConfiguration.adSettings?.format
    val input = currentSearchInput()
    val standardAdType = currentPage().standardAdMetaData?.adDisplayInfo
    val adUnitId = currentPage().standardAdMetaData?.unitId
    val pageActionType = ActionSettings.fromKey(currentPage().action?.type?.key)
    val duration = AdPlaybackHelper.duration(currentPage(), playbackTracker.currentPosition())
    val view = adViewFlow.filterNotNull().first()
    val muted = isMuted
    val adIndex = currentPage().adIndex
    val eventType = if (muted) {
        // When isMuted is true the event is MUTED_AD. The same type is passed to
        // fireTrackingPixels after the event has been tracked.
        StorytellerUserActivity.EventType.MUTED_AD
    } else {
        // When isMuted is false the event is UNMUTED_AD.
        StorytellerUserActivity.EventType.UNMUTED_AD
    }
    tracker.track(
        StorytellerUserActivity(
            eventType = eventType,
            view = view,
            storyId = storyId,
            storyIndex = storyIndex,
            storyTitle = story.title.longDisplay,
            storyDisplayTitle = story.title.longDisplay,
            storyPageCount = story.pages.size,
            isMuted = muted,
            isLive = false,
            pageId = pageId,
            pageActionType = pageActionType.key,
            pageHasAction = hasAction,
            pageActionText = actionTitle,
            pageActionUrl = actionUrl,
            duration = duration,
            searchQuery = input?.searchQuery,
            searchSort = input?.filterSettings?.sortOrder?.serializedValue,
            searchFilter = input?.filterSettings?.let { serializeSearchFilter(it) },
            adId = adId,
            advertiserName = advertiserName,
            adSource = "stories",
            adType = standardAdType,
            adUnitId = adUnitId,
            adPlacement = story.adPlacement,
            adFormat = adFormat,
            adIndex = adIndex,
            categories = story.categoryNames,
            currentCategory = StoryCategoryResolver.resolve(story, categories),
            categoryDetails = story.categories,
            metadata = metadata
        )
    )
    tracker.fireTrackingPixels(eventType, trackingPixels)
}
