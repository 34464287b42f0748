/*
 * Fetches one full-screen clip ad by asking each ad module in turn and reporting every request,
 * failure and paid event to analytics. The fetch takes its caller's continuation and resumes it
 * exactly once: with the first ad any module loads, or with null if the ad context is missing or
 * every module fails. Each module attempt suspends on its own inner continuation, which is resumed
 * by the load callback or the final-failure lambda. Loaded ads get paid-event listeners that route
 * through reportAdPaid, so revenue is reported with the same request fields as the load.
 */
package com.torsano.data.ads

import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.ClipAdRequestData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.ads.StorytellerAdPaidEvent
import com.torsano.domain.entities.ads.StorytellerAdResponseInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Silences deprecation warnings for the whole function, covering calls made inside the callbacks
 * as well.
 */
@Suppress("DEPRECATION")
internal suspend fun ClipAdsLoader.gamAdFetchCoroutine(
    adRequestInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
    adRequestData: ClipAdRequestData,
    modules: List<StorytellerModule>,
    cont: CancellableContinuation<Ad?>,
) {
    this.logger.logI("Requesting gam ad for clip ${adRequestInfo.itemInfo.contentId}")
    // A null context ends the fetch before any slot is allocated or any request is reported.
    val adContext = adContextSource.getAdContext()
    if (adContext == null) {
        logger.logW(
            "Error fetching gam ads for clip ${adRequestInfo.itemInfo.contentId}: AdContext is null"
        )
        // The isActive check keeps a continuation that was cancelled or already resumed from being
        // resumed again.
        if (cont.isActive) cont.resume(null)
        return
    }
    adContext.setDesignatedEntity(null, null, adRequestInfo.itemInfo.contentId)
    // One slot is allocated per fetch and shared by every module attempt in the loop below, so a
    // fallback module reuses the first module's slot.
    val slot = adContext.allocateSlot(adRequestInfo.itemInfo.contentId)
    val label = adRequestData.placementLabel
    // Only one request event is sent up front, whatever the number of modules; retries inside a
    // module add their own request events from the retry-failure lambda.
    analytics.adRequest(
        contentId = adRequestInfo.itemInfo.contentId,
        adUnitInfo = adRequestData.isMonetized,
        adUnitId = adRequestData.adUnitId,
        adUnitFormat = adRequestData.adFormatName,
        adUnitProgrammaticName = adRequestData.adUnitName,
        adRequestLabel = label,
        storytellerAdFormat = "fullScreen",
        collection = adRequestInfo.collection,
        searchInput = adRequestData.searchInput,
        pageType = adRequestData.pageType,
        clipType = adRequestData.clipType,
        pageIndex = adRequestData.pageIndex,
        tags = adRequestData.tags,
        adPosition = adRequestData.adPosition,
        isMuted = adContext.isMuted,
        adIndex = adRequestInfo.adIndex,
        adExtras = adRequestData.extras,
        adSource = modulesProvider.getAdSource(),
    )

    // Modules are tried in list order and the first non-null ad wins. For modules [A, B], if A
    // reports a final failure, A's attempt yields null, the loop logs and moves on, and B's ad
    // resumes the caller. An empty list falls straight through to the null resume at the end.
    for (module in modules) {
        // This inner cont shadows the function's parameter, so every callback below resumes only
        // this module's wait. The shown lambdas resume with null or not at all, so a non-null ad
        // can only come through AdLoadedCallback.
        val ad = suspendCancellableCoroutine<Ad?> { cont ->
            module.getAd(
                adContext,
                slot,
                adRequestInfo,
                AdLoadedCallback(
                    cont = cont,
                    slot = slot,
                    module = module,
                    adsLoader = this,
                    adRequestInfo = adRequestInfo,
                    adRequestData = adRequestData,
                    label = label,
                    adContext = adContext,
                ),
                // Reports the failure and a new request without ending the wait
                { adLoadError ->
                    if (cont.isActive) {
                        // Response details may be absent, so every source field is read
                        // null-safely and is sent as null when missing.
                        val adResponseInfo = adLoadError.responseInfo
                        analytics.adFailedToLoad(
                            contentId = adRequestInfo.itemInfo.contentId,
                            adUnitId = adResponseInfo?.adUnitId,
                            errorCode = adLoadError.adErrorCode,
                            errorDomain = adLoadError.adErrorDomain,
                            errorMessage = adLoadError.adErrorMessage,
                            adSourceName = adResponseInfo?.adSourceName,
                            adSourceId = adResponseInfo?.adSourceId,
                            adSourceInstanceName = adResponseInfo?.adSourceInstanceName,
                            adSourceInstanceId = adResponseInfo?.adSourceInstanceId,
                            adLatencyMillis = adResponseInfo?.adAdapterLatencyMillis,
                            adUnitProgrammaticName = adRequestData.adUnitName,
                            collection = adRequestInfo.collection,
                            adRequestLabel = label,
                            storytellerAdFormat = "fullScreen",
                            searchInput = adRequestData.searchInput,
                            pageType = adRequestData.pageType,
                            clipType = adRequestData.clipType,
                            pageIndex = adRequestData.pageIndex,
                            tags = adRequestData.tags,
                            adPosition = adRequestData.adPosition,
                            isMuted = adContext.isMuted,
                            adIndex = adRequestInfo.adIndex,
                            adExtras = adRequestData.extras,
                        )
                        // Logged right after the failure, the second request event counts the
                        // module's next attempt, which is still pending on the same continuation.
                        analytics.adRequest(
                            contentId = adRequestInfo.itemInfo.contentId,
                            adUnitInfo = adRequestData.isMonetized,
                            adUnitId = adRequestData.adUnitId,
                            adUnitFormat = adRequestData.adFormatName,
                            adUnitProgrammaticName = adRequestData.adUnitName,
                            adRequestLabel = label,
                            storytellerAdFormat = "fullScreen",
                            collection = adRequestInfo.collection,
                            searchInput = adRequestData.searchInput,
                            pageType = adRequestData.pageType,
                            clipType = adRequestData.clipType,
                            pageIndex = adRequestData.pageIndex,
                            tags = adRequestData.tags,
                            adPosition = adRequestData.adPosition,
                            isMuted = adContext.isMuted,
                            adIndex = adRequestInfo.adIndex,
                            adExtras = adRequestData.extras,
                            adSource = modulesProvider.getAdSource(),
                        )
                    }
                },
                // Reports the failure and ends the wait without an ad
                { adLoadError ->
                    if (cont.isActive) {
                        // Failure reporting matches the retry lambda but sends no new request
                        // event, because this attempt ends here.
                        val adResponseInfo = adLoadError.responseInfo
                        analytics.adFailedToLoad(
                            contentId = adRequestInfo.itemInfo.contentId,
                            adUnitId = adResponseInfo?.adUnitId,
                            errorCode = adLoadError.adErrorCode,
                            errorDomain = adLoadError.adErrorDomain,
                            errorMessage = adLoadError.adErrorMessage,
                            adSourceName = adResponseInfo?.adSourceName,
                            adSourceId = adResponseInfo?.adSourceId,
                            adSourceInstanceName = adResponseInfo?.adSourceInstanceName,
                            adSourceInstanceId = adResponseInfo?.adSourceInstanceId,
                            adLatencyMillis = adResponseInfo?.adAdapterLatencyMillis,
                            adUnitProgrammaticName = adRequestData.adUnitName,
                            collection = adRequestInfo.collection,
                            adRequestLabel = label,
                            storytellerAdFormat = "fullScreen",
                            searchInput = adRequestData.searchInput,
                            pageType = adRequestData.pageType,
                            clipType = adRequestData.clipType,
                            pageIndex = adRequestData.pageIndex,
                            tags = adRequestData.tags,
                            adPosition = adRequestData.adPosition,
                            isMuted = adContext.isMuted,
                            adIndex = adRequestInfo.adIndex,
                            adExtras = adRequestData.extras,
                        )
                        // Resuming with null, not throwing, lets the loop try the next module
                        // instead of aborting the whole fetch.
                        cont.resume(null)
                    }
                }
            )
        }
        if (ad != null) {
            // Response info is read once so both paid listeners report the same source details,
            // even if the event fires much later.
            val adResponseInfo = ad.responseInfo
            // A listener is attached to whichever of the native and banner ads is present, or to
            // both if both are set.
            ad.nativeAd?.setOnPaidEvent { paidEvent ->
                reportAdPaid(adRequestInfo, ad, adRequestData, label, adResponseInfo, adContext, paidEvent)
            }
            ad.bannerAd?.setOnPaidEvent { paidEvent ->
                reportAdPaid(adRequestInfo, ad, adRequestData, label, adResponseInfo, adContext, paidEvent)
            }
            // The loop returns after a hit, so later modules are never asked, even if the caller's
            // continuation was no longer active.
            if (cont.isActive) cont.resume(ad)
            return
        } else {
            this.logger.logI("Module [$module] doesn't have standard ads")
        }
    }

    // Reached when every module yielded null or the list was empty; the caller then gets null.
    this.logger.logW("All Modules don't have standard ads")
    if (cont.isActive) cont.resume(null)
}

/** Sends the paid event of a loaded ad to analytics. */
internal fun ClipAdsLoader.reportAdPaid(
    adRequestInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
    ad: Ad,
    adRequestData: ClipAdRequestData,
    label: String,
    responseInfo: StorytellerAdResponseInfo?,
    adContext: AdContext,
    paidEvent: StorytellerAdPaidEvent,
) {
    // The ad view prefers the native view and falls back to the banner view. A blank action URL is
    // sent as null. The ad unit id comes from the response info and falls back to the one carried
    // by the paid event, so a missing response still reports a unit. The ad source here comes from
    // the response, whereas request events take it from the modules provider.
    analytics.adPaid(
        contentId = adRequestInfo.itemInfo.contentId,
        adId = ad.adId,
        adName = ad.adName,
        adView = ad.nativeAd?.nativeAdView ?: ad.bannerAd?.bannerAdView,
        adDuration = ad.durationSeconds?.toLong(),
        isSkippable = ad.isSkippable,
        adType = ad.pageType.value,
        actionText = ad.actionTitle,
        actionUrl = ad.actionUrl?.takeUnless { it.isBlank() },
        adUnitProgrammaticName = adRequestData.adUnitName,
        adRequestLabel = label,
        storytellerAdFormat = "fullScreen",
        adUnitId = responseInfo?.adUnitId ?: paidEvent.adUnitId,
        adValueMicros = paidEvent.adValueMicros,
        adCurrencyCode = paidEvent.adCurrencyCode,
        adValuePrecision = paidEvent.adValuePrecision,
        adSourceName = responseInfo?.adSourceName,
        adSourceId = responseInfo?.adSourceId,
        adSourceInstanceName = responseInfo?.adSourceInstanceName,
        adSourceInstanceId = responseInfo?.adSourceInstanceId,
        adLatencyMillis = responseInfo?.adAdapterLatencyMillis,
        collection = adRequestInfo.collection,
        searchInput = adRequestData.searchInput,
        creative = ad.creative,
        creativeId = ad.creativeId,
        pageType = adRequestData.pageType,
        clipType = adRequestData.clipType,
        pageIndex = adRequestData.pageIndex,
        tags = adRequestData.tags,
        adPosition = adRequestData.adPosition,
        isMuted = adContext.isMuted,
        adIndex = adRequestInfo.adIndex,
        adExtras = adRequestData.extras,
        adSource = responseInfo?.adSource,
    )
}
