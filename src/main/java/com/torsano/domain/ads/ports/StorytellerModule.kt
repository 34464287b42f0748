/*
 * An ad module the host app hands in: it loads full-screen ads and bottom banners from its ad
 * network and answers through the callbacks, on any thread.
 */
package com.torsano.domain.ads.ports

import com.torsano.domain.ads.entities.Ad
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAdLoadError
import com.torsano.domain.entities.ads.StorytellerStandardAd

interface StorytellerModule {
    /**
     * Loads one ad for the request into the slot. The module calls onAdLoaded with the ad, or
     * onAdRetry for each failed attempt it follows with another one, and onAdFailed when it gives
     * up.
     */
    fun getAd(
        adContext: AdContext,
        slot: Int,
        adRequestInfo: StorytellerAdRequestInfo,
        onAdLoaded: (Ad) -> Unit,
        onAdRetry: (StorytellerAdLoadError) -> Unit,
        onAdFailed: (StorytellerAdLoadError) -> Unit,
    )

    /** Loads one banner for the bottom of a clip, or calls onBannerFailed. */
    fun getBottomBannerAd(
        adContext: AdContext,
        adInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo,
        onBannerLoaded: (StorytellerStandardAd.BannerStandardAd) -> Unit,
        onBannerFailed: () -> Unit,
    )
}
