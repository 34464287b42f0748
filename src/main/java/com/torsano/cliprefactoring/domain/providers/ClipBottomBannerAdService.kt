/*
 * Keeps at most one bottom banner ad per non-ad clip and publishes each clip's banner state
 * through a StateFlow map keyed by clip id. onClipChanged drives a load for the current clip and
 * then a preload for the previous one. loadBanner checks the cache and the in-flight map, builds a
 * banner-specific AdContext and request info, and hands off to requestFromModules. That method
 * reports analytics and asks each ad module in turn until one returns a banner. disposeBanner
 * undoes all of this for one clip: it cancels the clip's job, detaches and disposes its view, and
 * drops its state entry.
 */
package com.torsano.cliprefactoring.domain.providers

import android.view.ViewGroup
import com.torsano.cliprefactoring.domain.model.ads.BottomBannerAdState
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.data.platform.LoggingService
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.AdContextSource
import com.torsano.domain.ads.ports.AdsPort
import com.torsano.domain.entities.ads.AdPlacement
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.usecases.analytics.ClipAdsAnalytics
import com.torsano.remote.dtos.PageType
import com.torsano.ui.common.ActivityUtils
import com.torsano.ui.search.SearchInput
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Service for managing banner ads shown at the bottom of each clip.
 * Only one banner is displayed per clip, and all banner-related logic is handled here.
 */
internal class ClipBottomBannerAdService(
    private val adsContextProvider: AdContextSource,
    private val loggingService: LoggingService,
    private val modulesProvider: AdsPort,
    private val clipAdsAnalyticsManager: ClipAdsAnalytics,
) {

    /**
     * The map is never mutated in place; every change replaces it, so collectors see a new value
     * each time. A clip with no entry has either never been handled or has been disposed.
     */
    private val mutableBannerStates = MutableStateFlow<Map<String, BottomBannerAdState>>(emptyMap())
    val bannerStates: StateFlow<Map<String, BottomBannerAdState>> = mutableBannerStates.asStateFlow()

    /**
     * Holds the Job of the coroutine currently loading each clip's banner. An entry exists only
     * while loadBanner is inside its try block, which turns away a second load for the same clip.
     */
    private val loadingJobs = ConcurrentHashMap<String, Job>()
    /**
     * Cache of delivered banners by clip id. An entry is reused by later loads and leaves only
     * through disposeBanner or replacement by a newer banner.
     */
    private val loadedBanners = ConcurrentHashMap<String, StorytellerStandardAd.BannerStandardAd>()
    /**
     * Holds the Job loading each clip's banner while loadBanner runs, so that disposeBanner can
     * cancel a load for the clip being disposed.
     */
    private val bannerJobs = ConcurrentHashMap<String, Job>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Bundles the caller's feed position and search details so they reach every analytics event
     * unchanged. The preload copies it with only the index shifted.
     */
    private data class AdRequestParams(
        val playerSessionId: String,
        val clipFeedType: ClipKey.Type,
        val index: Int,
        val adIndex: Int,
        val searchInput: SearchInput?,
        val filters: Map<String, List<String>>?,
    )

    /**
     * Called when a new clip becomes active.
     * Loads banner for the current clip and preloads for the previous clip.
     */
    suspend fun onClipChanged(
        model: ClipModel,
        previousModel: ClipModel?,
        sessionId: String,
        bannerAdsEnabled: Boolean,
        playerSessionId: String,
        clipFeedType: ClipKey.Type,
        index: Int,
        adIndex: Int,
        searchInput: SearchInput?,
        filters: Map<String, List<String>>?,
    ) {
        // Nothing is requested and cached banners are left alone; only the state entry is
        // overwritten.
        if (!bannerAdsEnabled) {
            setBannerState(model.id, BottomBannerAdState.Disabled)
            return
        }

        // Ad clips get no state update at all, so any earlier entry for that id stays as it was.
        if (model.isAd) {
            loggingService.log("Skipping bottom banner for ad clip ${model.id}", TAG)
            return
        }

        val params = AdRequestParams(
            playerSessionId = playerSessionId,
            clipFeedType = clipFeedType,
            index = index,
            adIndex = adIndex,
            searchInput = searchInput,
            filters = filters,
        )

        // Load banner for current clip
        loadBanner(model, sessionId, params)

        // Preload banner for previous clip if it's not an ad
        previousModel?.takeIf { !it.isAd }?.let {
            // This runs only after the current clip's load returns, because loadBanner suspends.
            // The reported position is one lower, for example index 4 becomes 3, while the
            // session, feed type and filters stay the same.
            loadBanner(it, sessionId, params.copy(index = params.index - 1))
        }
    }

    /**
     * Disposes banner for a clip that is no longer visible.
     */
    fun disposeBanner(clipId: String) {
        // The job is cancelled before the view is detached and disposed. The state entry is
        // removed even when no banner was cached.
        bannerJobs.remove(clipId)?.cancel()
        loadedBanners.remove(clipId)?.let {
            (it.bannerAdView.parent as? ViewGroup)?.removeView(it.bannerAdView)
            it.onDispose()
            loggingService.log("Disposed bottom banner for clip $clipId", TAG)
        }
        // Minus returns a new map without the key; an unknown id leaves the contents unchanged.
        mutableBannerStates.value -= clipId
    }

    private suspend fun loadBanner(model: ClipModel, sessionId: String, params: AdRequestParams) {
        val clipId = model.id

        // Check if we already have a banner for this clip
        loadedBanners[clipId]?.let {
            // A cache hit republishes Loaded with the same banner object and sends no request, so
            // returning to a clip does not refetch.
            loggingService.log("Using cached banner for clip $clipId", TAG)
            setBannerState(clipId, BottomBannerAdState.Loaded(it))
            return
        }

        // Check if already loading
        if (loadingJobs.containsKey(clipId)) {
            // The duplicate caller returns without touching state; the first load's outcome is
            // what gets published.
            loggingService.log("Banner already loading for clip $clipId", TAG)
            return
        }

        // The caller's own Job is registered, so the load runs in the caller's coroutine, not in
        // scope, and disposing the clip cancels it. If the context has no Job, no entry is made and
        // this load is not guarded against duplicates.
        coroutineContext[Job]?.also {
            loadingJobs[clipId] = it
            bannerJobs[clipId] = it
        }

        try {
            // If the request throws or is cancelled, the finally block still clears the loading
            // entry, but the state stays Loading.
            setBannerState(clipId, BottomBannerAdState.Loading)

            val baseAdContext = adsContextProvider.getAdContext()
            // A context exists only when both the base context and its activity are present. It
            // copies the base settings, sets publicKey false and marks itself as a bottom banner.
            // If either is missing, the result is null and the Error state.
            val adContext = baseAdContext
                ?.let { context ->
                    context.activity?.let { activity ->
                        AdContext(
                            context = context.context,
                            activity = activity,
                            uiTheme = context.uiTheme,
                            publicKey = false,
                            isMuted = context.isMuted,
                            showMuteButton = context.showMuteButton,
                            clipsActionButtonFullWidth = context.clipsActionButtonFullWidth,
                            isEmbeddedClips = context.isEmbeddedClips,
                            isBottomBannerAd = true,
                        ).apply {
                            setDesignatedEntity(adUuid = clipId)
                        }
                    }
                }

            if (adContext == null) {
                loggingService.logW("AdContext is null for bottom banner, clip $clipId", tag = TAG)
                setBannerState(clipId, BottomBannerAdState.Error("AdContext unavailable"))
                return
            }

            // The clip id fills the item's collection, while the request-level collections list
            // stays empty.
            val itemInfo = StorytellerAdRequestInfo.ItemInfo(
                categories = model.categories,
                collection = clipId,
            )
            val adInfo = StorytellerAdRequestInfo.ClipsAdRequestInfo(
                sessionNumber = sessionId,
                collections = emptyList(),
                itemInfo = itemInfo,
                adIndex = model.adIndex?.let(ActivityUtils::toAdIndex),
            )

            // Null means no modules were configured or every module failed.
            val bannerAd = requestFromModules(adContext, adInfo, model, clipId, model.type, params)
            if (bannerAd != null) {
                // Dispose previous banner if one exists before loading new one
                loadedBanners.remove(clipId)?.let {
                    (it.bannerAdView.parent as? ViewGroup)?.removeView(it.bannerAdView)
                    it.onDispose()
                    loggingService.log("Disposed previous banner for clip $clipId before loading new one", TAG)
                }
                // Any older banner for the clip was detached and disposed just above. One can be
                // present only if it was stored while this request was suspended.
                loadedBanners[clipId] = bannerAd
                setBannerState(clipId, BottomBannerAdState.Loaded(bannerAd))
                loggingService.log("Bottom banner loaded for clip $clipId", TAG)
            } else {
                // NoFill covers both the empty-module and the all-failed cases; they are told
                // apart only in the logs.
                setBannerState(clipId, BottomBannerAdState.NoFill)
                loggingService.log("No fill for bottom banner, clip $clipId", TAG)
            }
        } finally {
            // Runs on every exit, including the missing-context return and exceptions, so a later
            // clip change can retry.
            loadingJobs.remove(clipId)
            bannerJobs.remove(clipId)
        }
    }

    private suspend fun requestFromModules(
        adContext: AdContext,
        adInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
        model: ClipModel,
        clipId: String,
        pageType: PageType?,
        params: AdRequestParams,
    ): StorytellerStandardAd.BannerStandardAd? {
        // One id per request ties together the opportunity, sent and loaded analytics events.
        val adRequestId = UUID.randomUUID().toString()

        // The opportunity is reported before modules are checked. It is therefore recorded even
        // when no request is sent.
        clipAdsAnalyticsManager.adOpportunity(
            reference = clipId,
            adSponsor = null,
            adUuid = null,
            adName = null,
            adOwner = null,
            activity = null,
            adAdvertEndDate = null,
            assetUrl = null,
            sessionId = params.playerSessionId,
            adRequestId = adRequestId,
            placement = "bottomBanner",
            adBreakId = null,
            collection = adInfo.collection,
            searchInput = params.searchInput,
            adPlacement = AdPlacement.BOTTOM_BANNER,
            importedBy = null,
            pageType = pageType,
            clipFeedType = params.clipFeedType,
            position = params.index,
            categories = model.categories,
            videoAdIndex = params.adIndex,
            isMuted = adContext.isMuted,
            adIndex = adInfo.adIndex,
            filters = params.filters,
        )

        // A null or empty module list ends the request with null, after only the opportunity
        // event.
        val modules = modulesProvider.ads.takeIf { !it.isNullOrEmpty() } ?: run {
            loggingService.logW("No modules available for bottom banner ad", tag = TAG)
            return null
        }

        // Track ad sent
        val primaryAction = model.action
        // When the clip has an action, its id and link fill the video and advert fields, and
        // ctaVisible is true.
        clipAdsAnalyticsManager.adRequestSent(
            reference = clipId,
            adSponsor = null,
            adUuid = null,
            adName = null,
            adOwner = null,
            ctaVisible = primaryAction != null,
            adVideo = primaryAction?.id,
            adAdvert = primaryAction?.deeplink,
            sessionId = params.playerSessionId,
            adRequestId = adRequestId,
            placement = "bottomBanner",
            adBreakId = null,
            collection = adInfo.collection,
            searchInput = params.searchInput,
            adPlacement = AdPlacement.BOTTOM_BANNER,
            importedBy = null,
            pageType = pageType,
            clipFeedType = params.clipFeedType,
            position = params.index,
            categories = model.categories,
            videoAdIndex = params.adIndex,
            isMuted = adContext.isMuted,
            adIndex = adInfo.adIndex,
            filters = params.filters,
            source = modulesProvider.getAdSource(),
        )

        // Modules are asked one at a time in list order, each suspending until its callback fires.
        // The first non-null banner wins. For example, if the first of three fails and the second
        // loads, the third is never called.
        for (module in modules) {
            // If the caller is cancelled, the continuation becomes inactive and late callbacks
            // cannot resume it. A module that never calls back keeps the loop suspended until
            // cancellation.
            val result = suspendCancellableCoroutine<StorytellerStandardAd.BannerStandardAd?> { continuation ->
                module.getBottomBannerAd(
                    adContext = adContext,
                    adInfo = adInfo,
                    onBannerLoaded = { bannerAd ->
                        clipAdsAnalyticsManager.adLoaded(
                            reference = clipId,
                            adSponsor = bannerAd.creativeSponsorData?.id,
                            adUuid = bannerAd.uuid,
                            adName = bannerAd.creativeSponsorData?.name,
                            adOwner = bannerAd.creativeSponsorData?.owner,
                            ctaVisible = model.action != null,
                            adVideo = model.action?.id,
                            adAdvert = model.action?.deeplink,
                            sessionId = params.playerSessionId,
                            adRequestId = adRequestId,
                            placement = "bottomBanner",
                            adBreakId = null,
                            collection = adInfo.collection,
                            searchInput = params.searchInput,
                            adPlacement = AdPlacement.BOTTOM_BANNER,
                            importedBy = null,
                            pageType = pageType,
                            clipFeedType = params.clipFeedType,
                            position = params.index,
                            categories = model.categories,
                            videoAdIndex = params.adIndex,
                            isMuted = adContext.isMuted,
                            adIndex = adInfo.adIndex,
                            filters = params.filters,
                            source = modulesProvider.getAdSource(),
                            adClickUrl = bannerAd.adClickUrl,
                        )
                        if (continuation.isActive) {
                            // The isActive check stops a second callback, or one arriving after
                            // cancellation, from resuming again. adLoaded is still reported in
                            // that case.
                            continuation.resume(bannerAd)
                        }
                    },
                    onBannerFailed = {
                        // A failed module yields no banner so the next module is tried
                        if (continuation.isActive) {
                            // Failures report no analytics event; only the null result moves the
                            // loop on.
                            continuation.resume(null)
                        }
                    },
                )
            }

            if (result != null) {
                return result
            }
        }

        // Reached only when every module called back with failure.
        return null
    }

    /**
     * Adds or replaces this clip's entry and carries every other clip's state over into the new
     * map.
     */
    private fun setBannerState(clipId: String, state: BottomBannerAdState) {
        mutableBannerStates.value = mutableBannerStates.value + (clipId to state)
    }

    companion object {
        private const val TAG = "ClipBottomBannerAdService"
    }
}
