/*
 * Loads full-screen clip ads through the host's ad modules, reporting each request, failure and
 * paid event to analytics (gamAdFetchCoroutine).
 */
package com.torsano.data.ads

import com.torsano.data.platform.LoggingService
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.ClipAdRequestData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContextSource
import com.torsano.domain.ads.ports.AdsPort
import com.torsano.domain.usecases.analytics.ClipAdsAnalytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ClipAdsLoader(
    val logger: LoggingService,
    val adContextSource: AdContextSource,
    val analytics: ClipAdsAnalytics,
    val modulesProvider: AdsPort,
) {
    /** The first ad any module loads for the request, or null. */
    suspend fun fetchAd(
        adRequestInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
        adRequestData: ClipAdRequestData,
    ): Ad? = coroutineScope {
        suspendCancellableCoroutine { cont ->
            launch { gamAdFetchCoroutine(adRequestInfo, adRequestData, modulesProvider.ads.orEmpty(), cont) }
        }
    }
}
