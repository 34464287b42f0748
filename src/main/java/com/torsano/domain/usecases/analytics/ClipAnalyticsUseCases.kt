/*
 * Builds clip analytics events and emits them, as default methods on the interface. Each method
 * copies fields from a Clip, the optional SearchInput and the feed context into one
 * StorytellerUserActivity with a fixed event type, then passes it to the implementation's
 * emitEvent. The methods reach formatActionUrl, clipFeedTypeMapper and emitEvent by casting the
 * receiver to ClipAnalyticsUseCasesImpl, so any other receiver throws ClassCastException before an
 * event is built. The methods share no state and need no call order; the sheet methods also accept
 * a missing clip.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.search.SearchInput
import com.torsano.ui.search.serializeSearchFilter

/**
 * Contains analytics use cases related to individual clips and their lifecycle
 */
interface ClipAnalyticsUseCases {

    /**
     * Records an OPENED_CLIP event unless a swipe happens during auto play. For example,
     * isAutoPlay true with reason SWIPE emits nothing, while isAutoPlay true with another reason,
     * or a SWIPE with isAutoPlay false, emits one event. The caller's position fills clipPosition
     * and index fills clipFeedPosition.
     */
    fun openClip(
        clip: Clip,
        position: Int,
        reason: OpenedReason,
        sessionId: String?,
        input: SearchInput?,
        isAutoPlay: Boolean = false,
        clipFeedType: EmbeddedClipsPageType,
        index: Int,
        isNew: Boolean,
        isFirstOpen: Boolean
    ) {
        // Events are built with the implementation's helpers and sent through it
        val impl = this as ClipAnalyticsUseCasesImpl
        // Skip swipe events during auto play
        if (!(isAutoPlay && reason == OpenedReason.SWIPE)) {
            // The event is created only inside the guard, so a skipped swipe builds no object and
            // never reaches emitEvent. When the clip has no action, actionType, buttonTitle,
            // buttonLandingURLName and actionId are all null.
            StorytellerUserActivity(
                eventType = StorytellerUserActivity.EventType.OPENED_CLIP,
                clipId = clip.id,
                clipTitle = clip.title,
                clipPosition = position,
                clipPinned = clip.pinned,
                clipLive = clip.isLive,
                actionType = clip.action?.type?.name,
                buttonTitle = clip.action?.title,
                buttonLandingURLName = clip.action?.deeplink?.let { impl.formatActionUrl(it, clip) },
                reason = reason.serializedValue,
                duration = clip.duration?.toLong(),
                searchQuery = input?.searchQuery,
                sortOrder = input?.filterSettings?.sortOrder?.serializedValue,
                serializedFilters = input?.filterSettings?.let {
                    // serializeSearchFilter runs only when filter settings exist. A null input, or
                    // an input without filterSettings, leaves serializedFilters and sortOrder
                    // null, and a null input also leaves searchQuery null.
                    serializeSearchFilter(it)
                },
                isAudioEnabledOnClip = clip.isAudioEnabled,
                feedType = impl.clipFeedTypeMapper.getClipFeedTypeAnalyticsName(clipFeedType),
                isNew = isNew,
                categoryIds = clip.categoryIds,
                categoryNames = clip.categoryNames,
                categoryTypes = clip.categoryTypes,
                tags = clip.tags,
                actionId = clip.action?.id,
                clipCategories = clip.categories,
                sessionId = sessionId,
                clipFeedPosition = index,
                customData = clip.customAttribution,
                isFirstOpen = isFirstOpen,
            ).also { impl.emitEvent(it) }
        }
    }

    /**
     * Records a FINISHED_CLIP event on every call; there is no auto-play or reason check here.
     * completionType is "natural" unless the caller passes another string. Here the count
     * parameter, not an index, fills clipFeedPosition.
     */
    fun finishedClip(
        clip: Clip,
        position: Int,
        watchedSeconds: Int,
        progress: Float,
        sessionId: String?,
        input: SearchInput?,
        clipFeedType: EmbeddedClipsPageType,
        count: Int,
        isNew: Boolean,
        isFirstOpen: Boolean,
        completionType: String = "natural"
    ) {
        val impl = this as ClipAnalyticsUseCasesImpl
        // watchedSeconds goes into timeWatched and progress goes through as given. duration is the
        // clip's duration converted to Long, or null when the clip has none, so a consumer
        // receives both values side by side and can compare them.
        StorytellerUserActivity(
            eventType = StorytellerUserActivity.EventType.FINISHED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipPosition = position,
            timeWatched = watchedSeconds,
            duration = clip.duration?.toLong(),
            searchQuery = input?.searchQuery,
            sortOrder = input?.filterSettings?.sortOrder?.serializedValue,
            serializedFilters = input?.filterSettings?.let {
                serializeSearchFilter(it)
            },
            feedType = impl.clipFeedTypeMapper.getClipFeedTypeAnalyticsName(clipFeedType),
            isNew = isNew,
            completionType = completionType,
            categoryIds = clip.categoryIds,
            categoryNames = clip.categoryNames,
            categoryTypes = clip.categoryTypes,
            tags = clip.tags,
            clipCategories = clip.categories,
            sessionId = sessionId,
            clipFeedPosition = count,
            customData = clip.customAttribution,
            actionId = clip.action?.id,
            isFirstOpen = isFirstOpen,
            progress = progress,
            isAudioEnabledOnClip = clip.isAudioEnabled,
            actionType = clip.action?.type?.name,
            buttonLandingURLName = clip.action?.deeplink?.let { impl.formatActionUrl(it, clip) },
            buttonTitle = clip.action?.title,
            clipPinned = clip.pinned,
            clipLive = clip.isLive,
        ).also { impl.emitEvent(it) }
    }

    /**
     * Records a COMPLETED_LOOP event for the given clip. The reason field is always the serialized
     * OpenedReason.LOOP, whatever reason the clip was first opened with. completionType defaults
     * to "natural", the same as in finishedClip.
     */
    fun completedLoop(
        clip: Clip,
        position: Int,
        sessionId: String?,
        input: SearchInput?,
        clipFeedType: EmbeddedClipsPageType,
        index: Int,
        isNew: Boolean,
        isFirstOpen: Boolean,
        completionType: String = "natural"
    ) {
        val impl = this as ClipAnalyticsUseCasesImpl
        // Named arguments let the fields appear in any order, so the event matches openClip field
        // for field apart from eventType and reason, even though the list is ordered differently.
        StorytellerUserActivity(
            eventType = StorytellerUserActivity.EventType.COMPLETED_LOOP,
            isFirstOpen = isFirstOpen,
            clipTitle = clip.title,
            clipPosition = position,
            clipPinned = clip.pinned,
            clipLive = clip.isLive,
            actionType = clip.action?.type?.name,
            buttonTitle = clip.action?.title,
            buttonLandingURLName = clip.action?.deeplink?.let { impl.formatActionUrl(it, clip) },
            duration = clip.duration?.toLong(),
            searchQuery = input?.searchQuery,
            sortOrder = input?.filterSettings?.sortOrder?.serializedValue,
            serializedFilters = input?.filterSettings?.let {
                // This uses the same null rule as in openClip: filters are serialized only when
                // the input carries filter settings.
                serializeSearchFilter(it)
            },
            feedType = impl.clipFeedTypeMapper.getClipFeedTypeAnalyticsName(clipFeedType),
            reason = OpenedReason.LOOP.serializedValue,
            completionType = completionType,
            isAudioEnabledOnClip = clip.isAudioEnabled,
            categoryIds = clip.categoryIds,
            categoryNames = clip.categoryNames,
            categoryTypes = clip.categoryTypes,
            tags = clip.tags,
            clipCategories = clip.categories,
            customData = clip.customAttribution,
            clipFeedPosition = index,
            isNew = isNew,
            sessionId = sessionId,
            clipId = clip.id,
            actionId = clip.action?.id,
        ).also { impl.emitEvent(it) }
    }

    /**
     * Records an OPENED_CATEGORY event. reason is the serialized DEEPLINK value only when
     * isDeepLink is true and null otherwise. The category title is looked up among the clip's own
     * categories rather than passed in by the caller.
     */
    fun openedCategory(
        clip: Clip,
        position: Int,
        sessionId: String?,
        categoryId: String?,
        input: SearchInput?,
        isDeepLink: Boolean = false,
        clipFeedType: EmbeddedClipsPageType,
        index: Int,
        isNew: Boolean,
        isFirstOpen: Boolean
    ) {
        val impl = this as ClipAnalyticsUseCasesImpl
        // Every call emits exactly one event. Both categoryId and the derived categoryTitle are
        // sent, so a title can be missing while the id is present.
        StorytellerUserActivity(
            eventType = StorytellerUserActivity.EventType.OPENED_CATEGORY,
            clipId = clip.id,
            clipTitle = clip.title,
            clipPosition = position,
            clipPinned = clip.pinned,
            clipLive = clip.isLive,
            actionType = clip.action?.type?.name,
            buttonTitle = clip.action?.title,
            buttonLandingURLName = clip.action?.deeplink?.let { impl.formatActionUrl(it, clip) },
            duration = clip.duration?.toLong(),
            searchQuery = input?.searchQuery,
            sortOrder = input?.filterSettings?.sortOrder?.serializedValue,
            serializedFilters = input?.filterSettings?.let {
                serializeSearchFilter(it)
            },
            feedType = impl.clipFeedTypeMapper.getClipFeedTypeAnalyticsName(clipFeedType),
            isAudioEnabledOnClip = clip.isAudioEnabled,
            categoryIds = clip.categoryIds,
            categoryNames = clip.categoryNames,
            categoryTypes = clip.categoryTypes,
            tags = clip.tags,
            clipCategories = clip.categories,
            actionId = clip.action?.id,
            customData = clip.customAttribution,
            clipFeedPosition = index,
            isFirstOpen = isFirstOpen,
            isNew = isNew,
            sessionId = sessionId,
            reason = if (isDeepLink) OpenedReason.DEEPLINK.serializedValue else null,
            categoryId = categoryId,
            categoryTitle = clip.categories.firstOrNull {
                // This keeps the first category whose externalId equals categoryId. For example,
                // categoryId "b" with categories whose externalIds are "a" and "b" yields the
                // second category's name. When nothing matches, categoryTitle is null.
                it.externalId == categoryId
            }?.name
        ).also { impl.emitEvent(it) }
    }


    /**
     * Records an OPENED_SHEET event. clip, position, sessionId, input, sheetName, index and
     * isVisible default to null, so a sheet can be reported with no clip behind it. count becomes
     * itemCount and openedReason becomes reason. The clip title is sent both as clipTitle and
     * itemTitle, and the action's buttonTitle as both buttonTitle and action. isVisible fills
     * isNew and isFirstOpen is the opposite of isReopened.
     */
    fun openedSheet(
        clip: Clip? = null,
        position: Int? = null,
        sessionId: String? = null,
        input: SearchInput? = null,
        clipFeedType: EmbeddedClipsPageType,
        sheetName: String? = null,
        index: Int? = null,
        isVisible: Boolean? = null,
        extra: String?,
        count: Int,
        label: String?,
        openedReason: OpenedReason,
        isExpanded: Boolean,
        isReopened: Boolean
    ) {
        val impl = this as ClipAnalyticsUseCasesImpl
        // A null clip leaves every clip-derived field null, while feedType, reason, itemCount,
        // label and extra are still filled.
        StorytellerUserActivity(
            eventType = StorytellerUserActivity.EventType.OPENED_SHEET,
            clipId = clip?.id,
            clipTitle = clip?.title,
            clipPosition = position,
            clipPinned = clip?.pinned,
            clipLive = clip?.isLive,
            actionType = clip?.action?.type?.name,
            buttonTitle = clip?.action?.title,
            buttonLandingURLName = clip?.let { currentClip ->
                currentClip.action?.deeplink?.let { impl.formatActionUrl(it, currentClip) }
            },
            duration = clip?.duration?.toLong(),
            searchQuery = input?.searchQuery,
            sortOrder = input?.filterSettings?.sortOrder?.serializedValue,
            serializedFilters = input?.filterSettings?.let {
                // Filters are serialized independently of the clip, so a sheet opened without a
                // clip can still report the active search query, sort order and filters.
                serializeSearchFilter(it)
            },
            feedType = impl.clipFeedTypeMapper.getClipFeedTypeAnalyticsName(clipFeedType),
            isAudioEnabledOnClip = clip?.isAudioEnabled,
            categoryIds = clip?.categoryIds,
            categoryNames = clip?.categoryNames,
            categoryTypes = clip?.categoryTypes,
            tags = clip?.tags,
            clipCategories = clip?.categories,
            customData = clip?.customAttribution,
            clipFeedPosition = index,
            isNew = isVisible,
            sessionId = sessionId,
            sheetName = sheetName,
            isFirstOpen = !isReopened,
            itemTitle = clip?.title,
            action = clip?.action?.title,
            label = label,
            reason = openedReason.serializedValue,
            extra = extra,
            itemCount = count
        ).also { impl.emitEvent(it) }
    }

    /**
     * Records a DISMISSED_SHEET event. It takes the same parameters as openedSheet except
     * openedReason, so this event carries no reason.
     */
    fun dismissedSheet(
        clip: Clip? = null,
        position: Int? = null,
        sessionId: String? = null,
        input: SearchInput? = null,
        clipFeedType: EmbeddedClipsPageType,
        sheetName: String? = null,
        index: Int? = null,
        isVisible: Boolean? = null,
        extra: String?,
        count: Int,
        label: String?,
        isExpanded: Boolean,
        isReopened: Boolean
    ) {
        val impl = this as ClipAnalyticsUseCasesImpl
        // Fields are filled the same way as in openedSheet, including itemTitle from the clip
        // title, action from the button title, isNew from isVisible and isFirstOpen as the opposite
        // of isReopened. Any change to one sheet event's mapping must be copied to the other to keep
        // the two comparable.
        StorytellerUserActivity(
            eventType = StorytellerUserActivity.EventType.DISMISSED_SHEET,
            clipId = clip?.id,
            clipTitle = clip?.title,
            clipPosition = position,
            clipPinned = clip?.pinned,
            clipLive = clip?.isLive,
            actionType = clip?.action?.type?.name,
            buttonTitle = clip?.action?.title,
            buttonLandingURLName = clip?.let { currentClip ->
                currentClip.action?.deeplink?.let { impl.formatActionUrl(it, currentClip) }
            },
            duration = clip?.duration?.toLong(),
            searchQuery = input?.searchQuery,
            sortOrder = input?.filterSettings?.sortOrder?.serializedValue,
            serializedFilters = input?.filterSettings?.let {
                // With a null input, searchQuery, sortOrder and serializedFilters are all null.
                serializeSearchFilter(it)
            },
            feedType = impl.clipFeedTypeMapper.getClipFeedTypeAnalyticsName(clipFeedType),
            isAudioEnabledOnClip = clip?.isAudioEnabled,
            categoryIds = clip?.categoryIds,
            categoryNames = clip?.categoryNames,
            categoryTypes = clip?.categoryTypes,
            tags = clip?.tags,
            clipCategories = clip?.categories,
            customData = clip?.customAttribution,
            clipFeedPosition = index,
            isNew = isVisible,
            sessionId = sessionId,
            isFirstOpen = !isReopened,
            itemTitle = clip?.title,
            action = clip?.action?.title,
            label = label,
            sheetName = sheetName,
            extra = extra,
            itemCount = count
        ).also { impl.emitEvent(it) }
    }
}
