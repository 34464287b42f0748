/*
 * The ad-network data kept with an ad page or clip for its playback, clicks and analytics.
 */
package com.torsano.domain.entities.ads

data class StandardAdMetaData(
    val nativeAd: StorytellerStandardAd.NativeStandardAd?,
    val bannerAd: StorytellerStandardAd.BannerStandardAd?,
    val adDisplayInfo: String?,
    val adSource: String?,
    val customControlsEnabled: Boolean?,
    val clickURL: String?,
    val impressionURL: String?,
    val viewURL: String?,
    val fallbackURL: String?,
    val adId: String? = null,
    val campaignId: String? = null,
    val responseId: String? = null,
    val unitId: String? = null,
)
