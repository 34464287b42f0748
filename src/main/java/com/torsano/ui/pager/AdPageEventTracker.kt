/*
 * Builds an analytics activity record for an ad page when the pager resumes or pauses on it. It
 * sends that record through the session's event logger, then fires the page's tracking pixels
 * under the same event type. Both branches gather the same fields from the page, the current
 * story, the session's categories, the stored ad settings and the active search input. The event
 * type is the only difference: RESUMED_AD_PAGE when not paused, PAUSED_AD_PAGE when paused. The
 * activity is always logged before the pixels, and any failed guard sends neither.
 */
package com.torsano.ui.pager

import com.torsano.Storyteller
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.ui.search.serializeSearchFilter

/**
 * Reports a resumed or paused ad page to analytics and fires its tracking pixels.
 */
internal class AdPageEventTracker(val viewModel: StoryPagerViewModel) : suspend (Boolean, Page) -> Unit {
    override suspend operator fun invoke(paused: Boolean, page: Page) {
        val pagerComponent = viewModel.pagerComponent
        val analyticsSession = viewModel.analyticsSession

        // This check runs before either branch, so a positive interaction tracker value suppresses
        // both resume and pause reporting. For example, 0.5f returns at once, while 0f lets the
        // call reach the story and page guards.
        if (pagerComponent.interactionTracker.value > 0f) return

        // A false paused flag means the page is being resumed, so this branch reports
        // RESUMED_AD_PAGE.
        if (!paused) {
            val current = viewModel.storyHolder.story
            // Only ad pages of a real story are tracked, and only while ad tracking is enabled.
            if (current == Story.EMPTY || page == Page.EMPTY || !page.isAd || !Storyteller.isAdTrackingEnabled.get()) return
            val eventSink1 = analyticsSession.analyticsTracker
            val advertiserName0 = page.advertiserName
            val adId1 = page.adId
            val type2 = page.type
            // The ad position is derived from the page and the player's position in it, and it is
            // sent as the activity's timestamp.
            val adPos0 = com.torsano.ui.pager.pages.AdPlaybackHelper
                .duration(page, analyticsSession.playbackTracker.currentPosition())
            val containsAction1 = page.hasAction
            val actionTitle2 = page.action?.title
            val actionSubtitle3 = page.action?.subtitle
            // The categories are copied into a list here, and StoryCategoryResolver picks the
            // reported category from that list together with the current story.
            val categories4 = analyticsSession.storiesState.categories.toList()
            val trackingPixels5 = page.trackingPixels
            val adPlacement6 = current.adPlacement
            // The ad settings are reloaded from the repository on every event, so a settings
            // change is seen by the next report. When no ad settings are stored, the safe call
            // leaves adSettingsId null.
            val adSettings7 = analyticsSession.settingsRepository
                .getSettings()
                .adsConfiguration
                .adSettings
            // When no search is active, currentSearch, searchFilterSortOrder and searchFiltersJson
            // are all sent as null. Filters are serialized only when filterSettings is present.
            val search8 = analyticsSession.currentSearchInput()
            val metaData9 = page.standardAdMetaData
            val displayInfo10 = metaData9?.adDisplayInfo
            val campaignId11 = metaData9?.campaignId
            // When the page has no action, the key passed to fromKey is null. Its result's key
            // still becomes actionType, while containsAction comes separately from page.hasAction.
            val actionNative12 = page.action?.type?.key
            val action13 = ActionSettings.fromKey(actionNative12)
            val playing14 = analyticsSession.playing
            eventSink1.track(
                activity = com.torsano.domain.entities.StorytellerUserActivity(
                    eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.RESUMED_AD_PAGE,
                    advertiserName = advertiserName0,
                    userId = analyticsSession.userId,
                    isAdPlaying = playing14,
                    adId = adId1,
                    sessionId = analyticsSession.sessionId,
                    pageType = type2.value,
                    actionType = action13.key,
                    containsAction = containsAction1,
                    actionTitle = actionTitle2,
                    actionSubtitle = actionSubtitle3,
                    categoryName = current.categoryNames,
                    category = com.torsano.domain.entities.stories.StoryCategoryResolver
                        .resolve(current, categories4),
                    contentType = "stories",
                    adPlacement = adPlacement6,
                    adSettingsId = adSettings7?.settingsId,
                    currentSearch = search8?.searchQuery,
                    searchFilterSortOrder = search8?.filterSettings?.sortOrder?.serializedValue,
                    searchFiltersJson = search8?.filterSettings?.let(
                        ::serializeSearchFilter
                    ),
                    timestamp = adPos0,
                    isPrerollAd = false,
                    creativeTemplateId = displayInfo10,
                    campaignIdentifier = campaignId11,
                    pageIndex = page.adIndex,
                    extraProperties = analyticsSession.metadata
                )
            )
            eventSink1.fireTrackingPixels(
                eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.RESUMED_AD_PAGE,
                pixels = trackingPixels5
            )
        } else {
            // The pause branch repeats the same story, page, ad-flag and tracking-enabled guard,
            // so pausing on a non-ad page or an empty story reports nothing.
            val current = viewModel.storyHolder.story
            if (current == Story.EMPTY || page == Page.EMPTY || !page.isAd || !Storyteller.isAdTrackingEnabled.get()) return
            val eventSink1 = analyticsSession.analyticsTracker
            val advertiserName0 = page.advertiserName
            val adId1 = page.adId
            val type2 = page.type
            val adPos0 = com.torsano.ui.pager.pages.AdPlaybackHelper
                .duration(page, analyticsSession.playbackTracker.currentPosition())
            val containsAction1 = page.hasAction
            val actionTitle2 = page.action?.title
            val actionSubtitle3 = page.action?.subtitle
            val categories4 = analyticsSession.storiesState.categories.toList()
            val trackingPixels5 = page.trackingPixels
            val adPlacement6 = current.adPlacement
            val adSettings7 = analyticsSession.settingsRepository
                .getSettings()
                .adsConfiguration
                .adSettings
            val search8 = analyticsSession.currentSearchInput()
            val metaData9 = page.standardAdMetaData
            val displayInfo10 = metaData9?.adDisplayInfo
            val campaignId11 = metaData9?.campaignId
            val actionNative12 = page.action?.type?.key
            val action13 = ActionSettings.fromKey(actionNative12)
            val playing14 = analyticsSession.playing
            eventSink1.track(
                activity = com.torsano.domain.entities.StorytellerUserActivity(
                    eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.PAUSED_AD_PAGE,
                    advertiserName = advertiserName0,
                    userId = analyticsSession.userId,
                    isAdPlaying = playing14,
                    adId = adId1,
                    sessionId = analyticsSession.sessionId,
                    pageType = type2.value,
                    actionType = action13.key,
                    containsAction = containsAction1,
                    actionTitle = actionTitle2,
                    actionSubtitle = actionSubtitle3,
                    categoryName = current.categoryNames,
                    category = com.torsano.domain.entities.stories.StoryCategoryResolver
                        .resolve(current, categories4),
                    contentType = "stories",
                    adPlacement = adPlacement6,
                    adSettingsId = adSettings7?.settingsId,
                    currentSearch = search8?.searchQuery,
                    searchFilterSortOrder = search8?.filterSettings?.sortOrder?.serializedValue,
                    searchFiltersJson = search8?.filterSettings?.let(
                        ::serializeSearchFilter
                    ),
                    timestamp = adPos0,
                    isPrerollAd = false,
                    creativeTemplateId = displayInfo10,
                    campaignIdentifier = campaignId11,
                    pageIndex = page.adIndex,
                    extraProperties = analyticsSession.metadata
                )
            )
            eventSink1.fireTrackingPixels(
                eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.PAUSED_AD_PAGE,
                pixels = trackingPixels5
            )
        }
    }
}
