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
import com.torsano.data.settings.SettingsRepository
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.ui.search.serializeSearchFilter

/**
 * Reports a resumed or paused ad page to analytics and fires its tracking pixels.
 */
internal class AdPageEventTracker(val viewModel: StoryPagerViewModel) : suspend (Boolean, Page) -> Unit {
    override suspend operator fun invoke(paused: Boolean, page: Page) {
        val appComponent = viewModel.appComponent
        val analyticsSession = viewModel.analyticsSession

        // This check runs before either branch, so a positive interaction tracker value suppresses
        // both resume and pause reporting. For example, 0.5f returns at once, while 0f lets the
        // call reach the story and page guards.
        if (appComponent.interactionTracker.value > 0f) return

        // A false paused flag means the page is being resumed, so this branch reports
        // RESUMED_AD_PAGE.
        if (!paused) {
            val current = viewModel.storyHolder.story
            // Only ad pages of a real story are tracked, and only while ad tracking is enabled.
            if (current == Story.EMPTY || page == Page.EMPTY || !page.isAd || !Storyteller.isAdTrackingEnabled.get()) return
            val eventSink1 = analyticsSession.eventSink
            val advertiserName0 = page.advertiserName
            val adId1 = page.adId
            val type2 = page.type
            // The ad position is derived from the page and the session clock's current time, and
            // it is sent as the activity's timestamp.
            val adPos0 = com.torsano.ui.pager.pages.AdPlaybackHelper
                .computeTimestamp(page, analyticsSession.clock.now())
            val containsAction1 = page.hasAction
            val actionTitle2 = page.action?.title
            val actionSubtitle3 = page.action?.subtitle
            // The categories are copied into a list here, and StoryCategoryResolver picks the
            // reported category from that list together with the current story.
            val categories4 = analyticsSession.categoryState.categories.toList()
            val trackingPixels5 = page.trackingPixels
            val adPlacement6 = current.adPlacement
            // The ad settings are reloaded from the repository on every event, so a settings
            // change is seen by the next report. When no ad settings are stored, the safe call
            // leaves adSettingsId null.
            val adSettings7 = (analyticsSession.settingsRepository as SettingsRepository)
                .load()
                .adSettingsHolder
                .adSettings
                ?.toTrackingSettings()
            // When no search is active, currentSearch, searchFilterSortOrder and searchFiltersJson
            // are all sent as null. Filters are serialized only when filterSettings is present.
            val search8 = analyticsSession.currentSearchInput()
            val metaData9 = page.standardAdMetaData
            val displayInfo10 = metaData9?.displayInfo
            val campaignId11 = metaData9?.campaignId
            // When the page has no action, or the action has no settings, the key passed to
            // fromKey is null. Its result's value still becomes actionType, while containsAction
            // comes separately from page.hasAction.
            val actionNative12 = page.action?.settings?.key
            val action13 = ActionTypeDto.Companion.fromKey(actionNative12)
            val playing14 = analyticsSession.playing
            (eventSink1 as com.torsano.domain.usecases.analytics.AnalyticsEventLogger).logActivity(
                activity = com.torsano.domain.entities.StorytellerUserActivity(
                    eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.RESUMED_AD_PAGE,
                    advertiserName = advertiserName0,
                    userId = analyticsSession.userId,
                    isAdPlaying = playing14,
                    adId = adId1,
                    sessionId = analyticsSession.sessionId,
                    pageType = type2.value,
                    actionType = action13.value,
                    containsAction = containsAction1,
                    actionTitle = actionTitle2,
                    actionSubtitle = actionSubtitle3,
                    categoryName = current.categoryNames,
                    category = com.torsano.domain.entities.stories.StoryCategoryResolver
                        .resolve(current, categories4),
                    contentType = "stories",
                    adPlacement = adPlacement6.value,
                    adSettingsId = adSettings7?.settingsId,
                    currentSearch = search8?.searchQuery,
                    searchFilterSortOrder = search8?.filterSettings?.sortOrder?.serializedValue,
                    searchFiltersJson = search8?.filterSettings?.let(
                        ::serializeSearchFilter
                    ),
                    timestamp = adPos0,
                    isPrerollAd = false,
                    creativeTemplateId = displayInfo10?.label,
                    campaignIdentifier = campaignId11,
                    pageIndex = page.adIndex,
                    extraProperties = analyticsSession.extraProperties
                )
            )
            (eventSink1 as com.torsano.domain.usecases.analytics.AnalyticsEventLogger).logAdPixels(
                eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.RESUMED_AD_PAGE,
                pixels = trackingPixels5
            )
        } else {
            // The pause branch repeats the same story, page, ad-flag and tracking-enabled guard,
            // so pausing on a non-ad page or an empty story reports nothing.
            val current = viewModel.storyHolder.story
            if (current == Story.EMPTY || page == Page.EMPTY || !page.isAd || !Storyteller.isAdTrackingEnabled.get()) return
            val eventSink1 = analyticsSession.eventSink
            val advertiserName0 = page.advertiserName
            val adId1 = page.adId
            val type2 = page.type
            val adPos0 = com.torsano.ui.pager.pages.AdPlaybackHelper
                .computeTimestamp(page, analyticsSession.clock.now())
            val containsAction1 = page.hasAction
            val actionTitle2 = page.action?.title
            val actionSubtitle3 = page.action?.subtitle
            val categories4 = analyticsSession.categoryState.categories.toList()
            val trackingPixels5 = page.trackingPixels
            val adPlacement6 = current.adPlacement
            val adSettings7 = (analyticsSession.settingsRepository as SettingsRepository)
                .load()
                .adSettingsHolder
                .adSettings
                ?.toTrackingSettings()
            val search8 = analyticsSession.currentSearchInput()
            val metaData9 = page.standardAdMetaData
            val displayInfo10 = metaData9?.displayInfo
            val campaignId11 = metaData9?.campaignId
            val actionNative12 = page.action?.settings?.key
            val action13 = ActionTypeDto.Companion.fromKey(actionNative12)
            val playing14 = analyticsSession.playing
            (eventSink1 as com.torsano.domain.usecases.analytics.AnalyticsEventLogger).logActivity(
                activity = com.torsano.domain.entities.StorytellerUserActivity(
                    eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.PAUSED_AD_PAGE,
                    advertiserName = advertiserName0,
                    userId = analyticsSession.userId,
                    isAdPlaying = playing14,
                    adId = adId1,
                    sessionId = analyticsSession.sessionId,
                    pageType = type2.value,
                    actionType = action13.value,
                    containsAction = containsAction1,
                    actionTitle = actionTitle2,
                    actionSubtitle = actionSubtitle3,
                    categoryName = current.categoryNames,
                    category = com.torsano.domain.entities.stories.StoryCategoryResolver
                        .resolve(current, categories4),
                    contentType = "stories",
                    adPlacement = adPlacement6.value,
                    adSettingsId = adSettings7?.settingsId,
                    currentSearch = search8?.searchQuery,
                    searchFilterSortOrder = search8?.filterSettings?.sortOrder?.serializedValue,
                    searchFiltersJson = search8?.filterSettings?.let(
                        ::serializeSearchFilter
                    ),
                    timestamp = adPos0,
                    isPrerollAd = false,
                    creativeTemplateId = displayInfo10?.label,
                    campaignIdentifier = campaignId11,
                    pageIndex = page.adIndex,
                    extraProperties = analyticsSession.extraProperties
                )
            )
            (eventSink1 as com.torsano.domain.usecases.analytics.AnalyticsEventLogger).logAdPixels(
                eventType = com.torsano.domain.entities.StorytellerUserActivity.EventType.PAUSED_AD_PAGE,
                pixels = trackingPixels5
            )
        }
    }
}
