package com.torsano.domain.usecases.analytics

import com.torsano.data.settings.SettingsService
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryCategoryFinder
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.ui.pager.pages.AdPlaybackHelper
import com.torsano.ui.search.serializeSearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

// Waits for the ad view to be available, then reports the FINISHED_AD event for the given page.
internal fun AnalyticsSession.finishedAdEvent(
    story: Story,
    page: Page,
    pageId: String?,
    storyId: String?
): suspend CoroutineScope.() -> Unit = {
    val view = adViewFlow.filterNotNull().first()
    val tracker = analyticsTracker
    val advertiserName = page.advertiserName
    val adId = page.adId
    val pageType = page.type
    val duration = AdPlaybackHelper.duration(page, playbackTracker.currentPosition())
    val hasAction = page.hasAction
    val actionTitle = page.action?.title
    val actionUrl = page.action?.url
    val categories = storiesState.categories.toList()
    val adPlacement = story.adPlacement
    val adFormat = (settingsProvider as SettingsService).currentSettings().ads.adConfiguration?.toAdFormat()
    val input = currentSearchInput()
    val standardAdType = page.standardAdMetaData?.format
    val adUnitId = page.standardAdMetaData?.unitId
    val pageActionType = ActionTypeDto.fromValue(page.action?.settings?.type)
    val muted = isMuted
    val adIndex = page.adIndex
    (tracker as AnalyticsTrackerImpl).track(
        StorytellerUserActivity(
            eventType = StorytellerUserActivity.EventType.FINISHED_AD,
            view = view,
            storyId = storyId,
            isMuted = muted,
            pageId = pageId,
            pageType = pageType.value,
            pageActionType = pageActionType.value,
            pageHasAction = hasAction,
            pageActionText = actionTitle,
            pageActionUrl = actionUrl,
            duration = duration,
            searchQuery = input?.searchQuery,
            searchSort = input?.filterSettings?.sortOrder?.serializedValue,
            searchFilter = input?.filterSettings?.let { serializeSearchFilter(it) },
            adSkipped = false,
            adId = adId,
            advertiserName = advertiserName,
            adSource = "stories",
            adType = standardAdType?.value,
            adUnitId = adUnitId,
            adPlacement = adPlacement.value,
            adFormat = adFormat?.value,
            adIndex = adIndex,
            categories = story.categoryNames,
            currentCategory = StoryCategoryFinder.find(story, categories),
            metadata = metadata
        )
    )
}
