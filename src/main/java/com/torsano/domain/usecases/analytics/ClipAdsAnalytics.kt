/*
 * Reports clip ads to analytics: the bottom banner's opportunity, request and load, and the
 * full-screen ad's requests, load failures and paid events. Each call becomes one
 * StorytellerUserActivity that carries every field it was given, by the parameter's name, and is
 * handed to emitEvent.
 */
package com.torsano.domain.usecases.analytics

import android.view.View
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.StorytellerUserActivity.EventType
import com.torsano.domain.entities.ads.AdPlacement
import com.torsano.remote.dtos.PageType
import com.torsano.ui.search.SearchInput

class ClipAdsAnalytics(private val emitEvent: (StorytellerUserActivity) -> Unit) {

    private fun send(type: EventType, vararg fields: Pair<String, Any?>) =
        emitEvent(StorytellerUserActivity(type, mapOf(*fields)))

    fun adOpportunity(
        reference: String, adSponsor: String?, adUuid: String?, adName: String?, adOwner: String?,
        activity: String?, adAdvertEndDate: String?, assetUrl: String?, sessionId: String,
        adRequestId: String, placement: String, adBreakId: String?, collection: String?,
        searchInput: SearchInput?, adPlacement: AdPlacement, importedBy: String?, pageType: PageType?,
        clipFeedType: ClipKey.Type, position: Int, categories: List<String>, videoAdIndex: Int,
        isMuted: Boolean, adIndex: Int?, filters: Map<String, List<String>>?,
    ) = send(
        AD_OPPORTUNITY, "reference" to reference, "adSponsor" to adSponsor, "adUuid" to adUuid,
        "adName" to adName, "adOwner" to adOwner, "activity" to activity,
        "adAdvertEndDate" to adAdvertEndDate, "assetUrl" to assetUrl, "sessionId" to sessionId,
        "adRequestId" to adRequestId, "placement" to placement, "adBreakId" to adBreakId,
        "collection" to collection, "searchInput" to searchInput, "adPlacement" to adPlacement,
        "importedBy" to importedBy, "pageType" to pageType, "clipFeedType" to clipFeedType,
        "position" to position, "categories" to categories, "videoAdIndex" to videoAdIndex,
        "isMuted" to isMuted, "adIndex" to adIndex, "filters" to filters,
    )

    fun adRequestSent(
        reference: String, adSponsor: String?, adUuid: String?, adName: String?, adOwner: String?,
        ctaVisible: Boolean, adVideo: String?, adAdvert: String?, sessionId: String,
        adRequestId: String, placement: String, adBreakId: String?, collection: String?,
        searchInput: SearchInput?, adPlacement: AdPlacement, importedBy: String?, pageType: PageType?,
        clipFeedType: ClipKey.Type, position: Int, categories: List<String>, videoAdIndex: Int,
        isMuted: Boolean, adIndex: Int?, filters: Map<String, List<String>>?, source: String?,
    ) = send(
        AD_REQUEST_SENT, "reference" to reference, "adSponsor" to adSponsor, "adUuid" to adUuid,
        "adName" to adName, "adOwner" to adOwner, "ctaVisible" to ctaVisible, "adVideo" to adVideo,
        "adAdvert" to adAdvert, "sessionId" to sessionId, "adRequestId" to adRequestId,
        "placement" to placement, "adBreakId" to adBreakId, "collection" to collection,
        "searchInput" to searchInput, "adPlacement" to adPlacement, "importedBy" to importedBy,
        "pageType" to pageType, "clipFeedType" to clipFeedType, "position" to position,
        "categories" to categories, "videoAdIndex" to videoAdIndex, "isMuted" to isMuted,
        "adIndex" to adIndex, "filters" to filters, "source" to source,
    )

    fun adLoaded(
        reference: String, adSponsor: String?, adUuid: String?, adName: String?, adOwner: String?,
        ctaVisible: Boolean, adVideo: String?, adAdvert: String?, sessionId: String,
        adRequestId: String, placement: String, adBreakId: String?, collection: String?,
        searchInput: SearchInput?, adPlacement: AdPlacement, importedBy: String?, pageType: PageType?,
        clipFeedType: ClipKey.Type, position: Int, categories: List<String>, videoAdIndex: Int,
        isMuted: Boolean, adIndex: Int?, filters: Map<String, List<String>>?, source: String?,
        adClickUrl: String?,
    ) = send(
        AD_LOADED, "reference" to reference, "adSponsor" to adSponsor, "adUuid" to adUuid,
        "adName" to adName, "adOwner" to adOwner, "ctaVisible" to ctaVisible, "adVideo" to adVideo,
        "adAdvert" to adAdvert, "sessionId" to sessionId, "adRequestId" to adRequestId,
        "placement" to placement, "adBreakId" to adBreakId, "collection" to collection,
        "searchInput" to searchInput, "adPlacement" to adPlacement, "importedBy" to importedBy,
        "pageType" to pageType, "clipFeedType" to clipFeedType, "position" to position,
        "categories" to categories, "videoAdIndex" to videoAdIndex, "isMuted" to isMuted,
        "adIndex" to adIndex, "filters" to filters, "source" to source, "adClickUrl" to adClickUrl,
    )

    fun adRequest(
        contentId: String, adUnitInfo: Boolean, adUnitId: String?, adUnitFormat: String?,
        adUnitProgrammaticName: String?, adRequestLabel: String, storytellerAdFormat: String,
        collection: String?, searchInput: SearchInput?, pageType: PageType?, clipType: String?,
        pageIndex: Int?, tags: List<String>, adPosition: Int?, isMuted: Boolean, adIndex: Int?,
        adExtras: Map<String, String>, adSource: String?,
    ) = send(
        AD_REQUEST, "contentId" to contentId, "adUnitInfo" to adUnitInfo, "adUnitId" to adUnitId,
        "adUnitFormat" to adUnitFormat, "adUnitProgrammaticName" to adUnitProgrammaticName,
        "adRequestLabel" to adRequestLabel, "storytellerAdFormat" to storytellerAdFormat,
        "collection" to collection, "searchInput" to searchInput, "pageType" to pageType,
        "clipType" to clipType, "pageIndex" to pageIndex, "tags" to tags, "adPosition" to adPosition,
        "isMuted" to isMuted, "adIndex" to adIndex, "adExtras" to adExtras, "adSource" to adSource,
    )

    fun adFailedToLoad(
        contentId: String, adUnitId: String?, errorCode: Int, errorDomain: String?,
        errorMessage: String?, adSourceName: String?, adSourceId: String?,
        adSourceInstanceName: String?, adSourceInstanceId: String?, adLatencyMillis: Long?,
        adUnitProgrammaticName: String?, collection: String?, adRequestLabel: String,
        storytellerAdFormat: String, searchInput: SearchInput?, pageType: PageType?,
        clipType: String?, pageIndex: Int?, tags: List<String>, adPosition: Int?, isMuted: Boolean,
        adIndex: Int?, adExtras: Map<String, String>,
    ) = send(
        AD_FAILED_TO_LOAD, "contentId" to contentId, "adUnitId" to adUnitId,
        "errorCode" to errorCode, "errorDomain" to errorDomain, "errorMessage" to errorMessage,
        "adSourceName" to adSourceName, "adSourceId" to adSourceId,
        "adSourceInstanceName" to adSourceInstanceName, "adSourceInstanceId" to adSourceInstanceId,
        "adLatencyMillis" to adLatencyMillis, "adUnitProgrammaticName" to adUnitProgrammaticName,
        "collection" to collection, "adRequestLabel" to adRequestLabel,
        "storytellerAdFormat" to storytellerAdFormat, "searchInput" to searchInput,
        "pageType" to pageType, "clipType" to clipType, "pageIndex" to pageIndex, "tags" to tags,
        "adPosition" to adPosition, "isMuted" to isMuted, "adIndex" to adIndex,
        "adExtras" to adExtras,
    )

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
    ) = send(
        AD_PAID, "contentId" to contentId, "adId" to adId, "adName" to adName, "adView" to adView,
        "adDuration" to adDuration, "isSkippable" to isSkippable, "adType" to adType,
        "actionText" to actionText, "actionUrl" to actionUrl,
        "adUnitProgrammaticName" to adUnitProgrammaticName, "adRequestLabel" to adRequestLabel,
        "storytellerAdFormat" to storytellerAdFormat, "adUnitId" to adUnitId,
        "adValueMicros" to adValueMicros, "adCurrencyCode" to adCurrencyCode,
        "adValuePrecision" to adValuePrecision, "adSourceName" to adSourceName,
        "adSourceId" to adSourceId, "adSourceInstanceName" to adSourceInstanceName,
        "adSourceInstanceId" to adSourceInstanceId, "adLatencyMillis" to adLatencyMillis,
        "collection" to collection, "searchInput" to searchInput, "creative" to creative,
        "creativeId" to creativeId, "pageType" to pageType, "clipType" to clipType,
        "pageIndex" to pageIndex, "tags" to tags, "adPosition" to adPosition, "isMuted" to isMuted,
        "adIndex" to adIndex, "adExtras" to adExtras, "adSource" to adSource,
    )

    companion object {
        val AD_OPPORTUNITY = EventType("AdOpportunity")
        val AD_REQUEST_SENT = EventType("AdRequestSent")
        val AD_LOADED = EventType("AdLoaded")
        val AD_REQUEST = EventType("AdRequest")
        val AD_FAILED_TO_LOAD = EventType("AdFailedToLoad")
        val AD_PAID = EventType("AdPaid")
    }
}
