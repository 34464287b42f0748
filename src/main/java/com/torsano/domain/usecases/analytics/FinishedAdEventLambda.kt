package com.torsano.domain.usecases.analytics

import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryCategoryResolver
import com.torsano.domain.settings.entities.ActionSettings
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
    val actionUrl = page.action?.deeplink
    val categories = storiesState.categories.toList()
    val adPlacement = story.adPlacement
    val adFormat = settingsRepository.getSettings().adsConfiguration.adSettings?.format
    val input = currentSearchInput()
    val standardAdType = page.standardAdMetaData?.adDisplayInfo
    val adUnitId = page.standardAdMetaData?.unitId
    val pageActionType = ActionSettings.fromKey(page.action?.type?.key)
    val muted = isMuted
    val adIndex = page.adIndex
    tracker.track(
        StorytellerUserActivity(
            eventType = StorytellerUserActivity.EventType.FINISHED_AD,
            view = view,
            storyId = storyId,
            isMuted = muted,
            pageId = pageId,
            pageType = pageType.value,
            pageActionType = pageActionType.key,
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
            adType = standardAdType,
            adUnitId = adUnitId,
            adPlacement = adPlacement,
            adFormat = adFormat,
            adIndex = adIndex,
            categories = story.categoryNames,
            currentCategory = StoryCategoryResolver.resolve(story, categories),
            metadata = metadata
        )
    )
}
