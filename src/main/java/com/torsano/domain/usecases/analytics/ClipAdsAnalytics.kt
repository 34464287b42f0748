/*
 * Reports clip ads to analytics: the bottom banner's opportunity, request and load, and the
 * full-screen ad's requests, load failures and paid events. Each call becomes one
 * StorytellerUserActivity for the tracker: the fields it has a place for go there, every other
 * field given goes into analyticsParams by its parameter's name.
 */
package com.torsano.domain.usecases.analytics

import android.view.View
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.StorytellerUserActivity.EventType
import com.torsano.domain.entities.ads.AdPlacement
import com.torsano.remote.dtos.PageType
import com.torsano.ui.search.SearchInput

/**
 * Every method works the same way: it builds the activity and calls the tracker's track once, on
 * the caller's thread, with no state kept between calls. The params helper turns each value into a
 * string with toString and drops the null ones. For example, "adOwner" to null and "position" to 3
 * give only position="3". A map value gives Kotlin's map text, such as {color=[red, blue]}. If a
 * name appears twice, the later pair wins.
 */
class ClipAdsAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /** The fields given, as strings; those left null are left out. */
    private fun params(vararg fields: Pair<String, Any?>): Map<String, String> =
        fields.mapNotNull { (name, value) -> value?.let { name to it.toString() } }.toMap()

    /**
     * Only the search's searchQuery is sent, and it is null when no search input is given. The
     * placement string goes to the activity's adPlacement field, while the adPlacement object is
     * added to the params as text. adRequestId and videoAdIndex are non-null, so they are always
     * among the params. Sponsor, owner, activity, end date and asset URL appear only when given.
     * Unlike the request and load events, this one sets no containsAction and no adSource.
     */
    fun adOpportunity(
        reference: String, adSponsor: String?, adUuid: String?, adName: String?, adOwner: String?,
        activity: String?, adAdvertEndDate: String?, assetUrl: String?, sessionId: String,
        adRequestId: String, placement: String, adBreakId: String?, collection: String?,
        searchInput: SearchInput?, adPlacement: AdPlacement, importedBy: String?,
        pageType: PageType?,
        clipFeedType: ClipKey.Type, position: Int, categories: List<String>, videoAdIndex: Int,
        isMuted: Boolean, adIndex: Int?, filters: Map<String, List<String>>?,
    ) = analyticsTracker.track(
        StorytellerUserActivity(
            eventType = EventType.AD_OPPORTUNITY, clipId = reference, adId = adUuid,
            advertiserName = adName,
            sessionId = sessionId, adPlacement = placement, searchQuery = searchInput?.searchQuery,
            pageType = pageType?.value, feedType = clipFeedType.analyticName,
            clipFeedPosition = position,
            categories = categories, isMuted = isMuted, adIndex = adIndex,
            analyticsParams = params(
                "adSponsor" to adSponsor, "adOwner" to adOwner, "activity" to activity,
                "adAdvertEndDate" to adAdvertEndDate, "assetUrl" to assetUrl,
                "adRequestId" to adRequestId,
                "adBreakId" to adBreakId, "collection" to collection, "importedBy" to importedBy,
                "adPlacement" to adPlacement, "videoAdIndex" to videoAdIndex, "filters" to filters,
            ),
        )
    )

    /**
     * This has the same fields as adOpportunity, plus ctaVisible as containsAction and source as
     * adSource. The video and advert values take the place of activity, end date and asset URL
     * among the params. Categories go to the activity's own field as a list, not as text. The feed
     * type is reported by its analyticName and the page type by its value, which is null when no
     * page type is given.
     */
    fun adRequestSent(
        reference: String, adSponsor: String?, adUuid: String?, adName: String?, adOwner: String?,
        ctaVisible: Boolean, adVideo: String?, adAdvert: String?, sessionId: String,
        adRequestId: String, placement: String, adBreakId: String?, collection: String?,
        searchInput: SearchInput?, adPlacement: AdPlacement, importedBy: String?,
        pageType: PageType?,
        clipFeedType: ClipKey.Type, position: Int, categories: List<String>, videoAdIndex: Int,
        isMuted: Boolean, adIndex: Int?, filters: Map<String, List<String>>?, source: String?,
    ) = analyticsTracker.track(
        StorytellerUserActivity(
            eventType = EventType.AD_REQUEST_SENT, clipId = reference, adId = adUuid,
            advertiserName = adName,
            containsAction = ctaVisible, sessionId = sessionId, adPlacement = placement,
            searchQuery = searchInput?.searchQuery, pageType = pageType?.value,
            feedType = clipFeedType.analyticName, clipFeedPosition = position,
            categories = categories,
            isMuted = isMuted, adIndex = adIndex, adSource = source,
            analyticsParams = params(
                "adSponsor" to adSponsor, "adOwner" to adOwner, "adVideo" to adVideo,
                "adAdvert" to adAdvert,
                "adRequestId" to adRequestId, "adBreakId" to adBreakId, "collection" to collection,
                "importedBy" to importedBy, "adPlacement" to adPlacement,
                "videoAdIndex" to videoAdIndex, "filters" to filters,
            ),
        )
    )

    /**
     * The fields and params are the same as adRequestSent's, with adClickUrl added to the params
     * when it is not null. So a listener can match a load to its request by the shared adRequestId
     * and see the same keys, plus possibly adClickUrl.
     */
    fun adLoaded(
        reference: String, adSponsor: String?, adUuid: String?, adName: String?, adOwner: String?,
        ctaVisible: Boolean, adVideo: String?, adAdvert: String?, sessionId: String,
        adRequestId: String, placement: String, adBreakId: String?, collection: String?,
        searchInput: SearchInput?, adPlacement: AdPlacement, importedBy: String?,
        pageType: PageType?,
        clipFeedType: ClipKey.Type, position: Int, categories: List<String>, videoAdIndex: Int,
        isMuted: Boolean, adIndex: Int?, filters: Map<String, List<String>>?, source: String?,
        adClickUrl: String?,
    ) = analyticsTracker.track(
        StorytellerUserActivity(
            eventType = EventType.AD_LOADED, clipId = reference, adId = adUuid,
            advertiserName = adName,
            containsAction = ctaVisible, sessionId = sessionId, adPlacement = placement,
            searchQuery = searchInput?.searchQuery, pageType = pageType?.value,
            feedType = clipFeedType.analyticName, clipFeedPosition = position,
            categories = categories,
            isMuted = isMuted, adIndex = adIndex, adSource = source,
            analyticsParams = params(
                "adSponsor" to adSponsor, "adOwner" to adOwner, "adVideo" to adVideo,
                "adAdvert" to adAdvert,
                "adRequestId" to adRequestId, "adBreakId" to adBreakId, "collection" to collection,
                "importedBy" to importedBy, "adPlacement" to adPlacement,
                "videoAdIndex" to videoAdIndex, "filters" to filters,
                "adClickUrl" to adClickUrl,
            ),
        )
    )

    /**
     * The content id is reported as clipId, even though this event has no session id.
     * storytellerAdFormat goes to adFormat, while adUnitFormat is only a param, so the two formats
     * never share a key. adUnitInfo is a non-null Boolean, so it always appears, as "true" or
     * "false". adExtras go to extraProperties as they are, separate from analyticsParams.
     */
    fun adRequest(
        contentId: String, adUnitInfo: Boolean, adUnitId: String?, adUnitFormat: String?,
        adUnitProgrammaticName: String?, adRequestLabel: String, storytellerAdFormat: String,
        collection: String?, searchInput: SearchInput?, pageType: PageType?, clipType: String?,
        pageIndex: Int?, tags: List<String>, adPosition: Int?, isMuted: Boolean, adIndex: Int?,
        adExtras: Map<String, String>, adSource: String?,
    ) = analyticsTracker.track(
        StorytellerUserActivity(
            eventType = EventType.AD_REQUEST, clipId = contentId, adUnitId = adUnitId,
            adFormat = storytellerAdFormat,
            label = adRequestLabel, searchQuery = searchInput?.searchQuery,
            pageType = pageType?.value,
            contentType = clipType, pageIndex = pageIndex, tags = tags, isMuted = isMuted,
            adIndex = adIndex,
            adSource = adSource, extraProperties = adExtras,
            analyticsParams = params(
                "adUnitInfo" to adUnitInfo, "adUnitFormat" to adUnitFormat,
                "adUnitProgrammaticName" to adUnitProgrammaticName, "collection" to collection,
                "adPosition" to adPosition,
            ),
        )
    )

    /**
     * errorMessage is reported as the activity's reason, and errorCode is always added to the
     * params as decimal text, so 3 becomes "3". The ad source name, id and instance values go only
     * to the params, and this event leaves the activity's adSource field unset. adLatencyMillis
     * appears only when it is measured, that is, when it is not null.
     */
    fun adFailedToLoad(
        contentId: String, adUnitId: String?, errorCode: Int, errorDomain: String?,
        errorMessage: String?, adSourceName: String?, adSourceId: String?,
        adSourceInstanceName: String?, adSourceInstanceId: String?, adLatencyMillis: Long?,
        adUnitProgrammaticName: String?, collection: String?, adRequestLabel: String,
        storytellerAdFormat: String, searchInput: SearchInput?, pageType: PageType?,
        clipType: String?, pageIndex: Int?, tags: List<String>, adPosition: Int?, isMuted: Boolean,
        adIndex: Int?, adExtras: Map<String, String>,
    ) = analyticsTracker.track(
        StorytellerUserActivity(
            eventType = EventType.AD_FAILED_TO_LOAD, clipId = contentId, adUnitId = adUnitId,
            reason = errorMessage,
            adFormat = storytellerAdFormat, label = adRequestLabel,
            searchQuery = searchInput?.searchQuery,
            pageType = pageType?.value, contentType = clipType, pageIndex = pageIndex, tags = tags,
            isMuted = isMuted, adIndex = adIndex, extraProperties = adExtras,
            analyticsParams = params(
                "errorCode" to errorCode, "errorDomain" to errorDomain,
                "adSourceName" to adSourceName,
                "adSourceId" to adSourceId, "adSourceInstanceName" to adSourceInstanceName,
                "adSourceInstanceId" to adSourceInstanceId, "adLatencyMillis" to adLatencyMillis,
                "adUnitProgrammaticName" to adUnitProgrammaticName, "collection" to collection,
                "adPosition" to adPosition,
            ),
        )
    )

    /**
     * adValueMicros is sent as its raw Long text, with no change of unit: 1500000 stays "1500000",
     * and the currency code and precision travel next to it. adValuePrecision and isSkippable are
     * non-null, so they always appear. The adView object itself is put in the activity's view
     * field. The name goes to the params rather than to advertiserName. actionText and actionUrl
     * fill the button title and landing URL fields, and adDuration fills duration.
     */
    fun adPaid(
        contentId: String, adId: String?, adName: String?, adView: View?, adDuration: Long?,
        isSkippable: Boolean, adType: String, actionText: String?, actionUrl: String?,
        adUnitProgrammaticName: String?, adRequestLabel: String, storytellerAdFormat: String,
        adUnitId: String?, adValueMicros: Long, adCurrencyCode: String, adValuePrecision: Int,
        adSourceName: String?, adSourceId: String?, adSourceInstanceName: String?,
        adSourceInstanceId: String?, adLatencyMillis: Long?, collection: String?,
        searchInput: SearchInput?, creative: String?, creativeId: String?, pageType: PageType?,
        clipType: String?, pageIndex: Int?, tags: List<String>, adPosition: Int?, isMuted: Boolean,
        adIndex: Int?, adExtras: Map<String, String>, adSource: String?,
    ) = analyticsTracker.track(
        StorytellerUserActivity(
            eventType = EventType.AD_PAID, clipId = contentId, adId = adId, view = adView,
            duration = adDuration,
            adType = adType, buttonTitle = actionText, buttonLandingURLName = actionUrl,
            adFormat = storytellerAdFormat, label = adRequestLabel, adUnitId = adUnitId,
            searchQuery = searchInput?.searchQuery, pageType = pageType?.value,
            contentType = clipType,
            pageIndex = pageIndex, tags = tags, isMuted = isMuted, adIndex = adIndex,
            adSource = adSource,
            extraProperties = adExtras,
            analyticsParams = params(
                "adName" to adName, "isSkippable" to isSkippable,
                "adUnitProgrammaticName" to adUnitProgrammaticName,
                "adValueMicros" to adValueMicros,
                "adCurrencyCode" to adCurrencyCode, "adValuePrecision" to adValuePrecision,
                "adSourceName" to adSourceName, "adSourceId" to adSourceId,
                "adSourceInstanceName" to adSourceInstanceName,
                "adSourceInstanceId" to adSourceInstanceId,
                "adLatencyMillis" to adLatencyMillis, "collection" to collection,
                "creative" to creative,
                "creativeId" to creativeId, "adPosition" to adPosition,
            ),
        )
    )
}
