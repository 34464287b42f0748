/*
 * One analytics event sent to the host app: its type and the fields the part that reports it fills
 * (clip, story and page, ad, search, category, sheet and tile details). Each reporter fills its own
 * fields by name; the others stay null.
 */
package com.torsano.domain.entities

import android.view.View

/**
 * Every property except eventType defaults to null, so callers pass only what they have, by name,
 * and adding a property with a default keeps existing calls valid. Nothing ties the filled fields
 * to eventType, and similar pairs such as adSkipped and isAdSkipped or categoryName and
 * categoryNames are separate properties that are each set on their own. As a data class, equals
 * and hashCode compare every property, view and the maps included, and holding an event keeps its
 * view reachable.
 */
data class StorytellerUserActivity(
    val eventType: EventType,
    val view: View? = null,
    val storyId: String? = null,
    val storyIndex: Int? = null,
    val storyTitle: String? = null,
    val storyDisplayTitle: String? = null,
    val storyPageCount: Int? = null,
    val isMuted: Boolean? = null,
    val isLive: Boolean? = null,
    val pageId: String? = null,
    val pageType: String? = null,
    val pageIndex: Int? = null,
    val pageActionType: String? = null,
    val pageHasAction: Boolean? = null,
    val pageActionText: String? = null,
    val pageActionUrl: String? = null,
    val pageDuration: Long? = null,
    val duration: Long? = null,
    val timestamp: Long? = null,
    val location: String? = null,
    val userId: String? = null,
    val sessionId: String? = null,
    val searchQuery: String? = null,
    val searchSort: String? = null,
    val searchFilter: String? = null,
    val currentSearch: String? = null,
    val searchFilterSortOrder: String? = null,
    val searchFiltersJson: String? = null,
    val sortOrder: String? = null,
    val serializedFilters: String? = null,
    val adSkipped: Boolean? = null,
    val isAdSkipped: Boolean? = null,
    val isAdPlaying: Boolean? = null,
    val isPrerollAd: Boolean? = null,
    val adId: String? = null,
    val advertiserName: String? = null,
    val adSource: String? = null,
    val adView: String? = null,
    val adType: String? = null,
    val adUnitId: String? = null,
    val adResponseId: String? = null,
    val adPlacement: String? = null,
    val adFormat: String? = null,
    val adIndex: Int? = null,
    val adSettingsId: String? = null,
    val adTrackingSettings: String? = null,
    val creativeTemplateId: String? = null,
    val campaignIdentifier: String? = null,
    val contentType: String? = null,
    val containsAction: Boolean? = null,
    val actionType: String? = null,
    val actionTitle: String? = null,
    val actionSubtitle: String? = null,
    val actionId: String? = null,
    val action: String? = null,
    val buttonTitle: String? = null,
    val buttonLandingURLName: String? = null,
    val categories: List<String>? = null,
    val category: String? = null,
    val categoryName: List<String>? = null,
    val currentCategory: String? = null,
    val categoryDetails: List<StorytellerCategory>? = null,
    val categoryId: String? = null,
    val categoryTitle: String? = null,
    val categoryIds: List<String>? = null,
    val categoryNames: List<String>? = null,
    val categoryTypes: List<String>? = null,
    val clipId: String? = null,
    val clipTitle: String? = null,
    val clipPosition: Int? = null,
    val clipPinned: Boolean? = null,
    val clipLive: Boolean? = null,
    val clipCategories: List<StorytellerCategory>? = null,
    val clipFeedPosition: Int? = null,
    val isAudioEnabledOnClip: Boolean? = null,
    val feedType: String? = null,
    val reason: String? = null,
    val isNew: Boolean? = null,
    val isFirstOpen: Boolean? = null,
    val timeWatched: Int? = null,
    val progress: Float? = null,
    val completionType: String? = null,
    val tags: List<String>? = null,
    val customData: Map<String?, String?>? = null,
    val sheetName: String? = null,
    val itemTitle: String? = null,
    val itemCount: Int? = null,
    val label: String? = null,
    val extra: String? = null,
    val tileIndex: Int? = null,
    val listId: String? = null,
    val listCategories: List<String>? = null,
    val experimentContext: Map<String, String>? = null,
    val metadata: Map<String, String>? = null,
    val extraProperties: Map<String, String>? = null,
    val analyticsParams: Map<String, String>? = null,
) {
    /** The kind of an event, by the string it is serialized as. */
    data class EventType(val serializedValue: String) {
        companion object {
            /**
             * Hosts receive serializedValue, the string given here, and not the Kotlin constant
             * name.
             */
            @JvmField val OPENED_CLIP = EventType("OpenedClip")
            @JvmField val FINISHED_CLIP = EventType("FinishedClip")
            @JvmField val COMPLETED_LOOP = EventType("CompletedLoop")
            @JvmField val OPENED_CATEGORY = EventType("OpenedCategory")
            @JvmField val OPENED_SHEET = EventType("OpenedSheet")
            @JvmField val DISMISSED_SHEET = EventType("DismissedSheet")
            @JvmField val TILE_VISIBLE = EventType("TileVisible")
            @JvmField val MUTED_AD = EventType("MutedAd")
            @JvmField val UNMUTED_AD = EventType("UnmutedAd")
            @JvmField val FINISHED_AD = EventType("FinishedAd")
            @JvmField val RESUMED_AD_PAGE = EventType("ResumedAdPage")
            @JvmField val PAUSED_AD_PAGE = EventType("PausedAdPage")
            /**
             * The name and the string differ: hosts receive "AdPageFirstQuartile", not a name with
             * Quarter in it.
             */
            @JvmField val AD_PAGE_FIRST_QUARTER = EventType("AdPageFirstQuartile")
            /**
             * The string sent is "AdPageMidpoint", which is longer than the constant name.
             */
            @JvmField val AD_PAGE_MID = EventType("AdPageMidpoint")
            /**
             * The string sent is "AdPageThirdQuartile", which does not match the constant name.
             */
            @JvmField val AD_PAGE_THIRD = EventType("AdPageThirdQuartile")
            @JvmField val AD_PAGE_COMPLETE = EventType("AdPageComplete")
            @JvmField val AD_OPPORTUNITY = EventType("AdOpportunity")
            @JvmField val AD_REQUEST_SENT = EventType("AdRequestSent")
            @JvmField val AD_LOADED = EventType("AdLoaded")
            /**
             * AD_REQUEST_SENT and AD_REQUEST carry different strings, "AdRequestSent" and
             * "AdRequest", so equality keeps them apart even though their names overlap.
             */
            @JvmField val AD_REQUEST = EventType("AdRequest")
            @JvmField val AD_FAILED_TO_LOAD = EventType("AdFailedToLoad")
            @JvmField val AD_PAID = EventType("AdPaid")
        }
    }
}
