/*
 * Stand-in for an ad module that a host app hands in (the host's ad network is not rebuilt).
 * It answers at once with an ad built from the request it gets: ids from the item and the slot,
 * a native view, or a banner view, in the ad context's Android context. It makes up to two
 * attempts per ad; failAttempts makes that many of them fail (the first reported as a retry,
 * the second as the final failure) and makes banners fail.
 */
package com.torsano.stubs

import android.view.View
import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.ads.StorytellerAdLoadError
import com.torsano.domain.entities.ads.StorytellerAdResponseInfo
import com.torsano.domain.entities.ads.StorytellerStandardAd
import java.util.UUID

class StandInAdModule(
    val name: String = "stand-in",
    var failAttempts: Int = 0,
) : StorytellerModule {

    override fun getAd(
        adContext: AdContext,
        slot: Int,
        adRequestInfo: StorytellerAdRequestInfo,
        onAdLoaded: (Ad) -> Unit,
        onAdRetry: (StorytellerAdLoadError) -> Unit,
        onAdFailed: (StorytellerAdLoadError) -> Unit,
    ) {
        val contentId = adRequestInfo.itemInfo.contentId
        val responseInfo = StorytellerAdResponseInfo(adUnitId = "$name/$slot", adSource = name, adSourceName = name)
        for (attempt in 1..2) {
            if (attempt > failAttempts) break
            val error = StorytellerAdLoadError(3, name, "No fill for $contentId (attempt $attempt)", responseInfo)
            if (attempt == 2) return onAdFailed(error)
            onAdRetry(error)
        }
        val adIndex = when (adRequestInfo) {
            is StorytellerAdRequestInfo.ClipsAdRequestInfo -> adRequestInfo.adIndex ?: -1
            is StorytellerAdRequestInfo.StoriesAdRequestInfo -> adRequestInfo.position
        }
        onAdLoaded(
            Ad(
                adId = "$name-$slot-$contentId",
                adName = "$name ad for $contentId",
                title = "Ad for $contentId",
                subtitle = "$name-$slot",
                storyId = "$name-story-$contentId",
                adIndex = adIndex,
                adSource = name,
                nativeAd = StorytellerStandardAd.NativeStandardAd(nativeAdView = View(adContext.context)),
                responseInfo = responseInfo,
            )
        )
    }

    override fun getBottomBannerAd(
        adContext: AdContext,
        adInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
        onBannerLoaded: (StorytellerStandardAd.BannerStandardAd) -> Unit,
        onBannerFailed: () -> Unit,
    ) {
        if (failAttempts > 0) return onBannerFailed()
        onBannerLoaded(
            StorytellerStandardAd.BannerStandardAd(
                bannerAdView = View(adContext.context),
                uuid = UUID.randomUUID().toString(),
                creativeSponsorData = StorytellerStandardAd.CreativeSponsorData(name, name, name),
            )
        )
    }

    override fun toString() = name
}
