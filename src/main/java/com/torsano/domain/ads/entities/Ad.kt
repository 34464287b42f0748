/*
 * One ad served by a host ad module: what it shows, the action it offers, where it goes in a
 * clip or story list, and the URLs and pixels that track it.
 */
package com.torsano.domain.ads.entities

import com.torsano.domain.entities.ads.StorytellerAdResponseInfo
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType

/**
 * Holds one ad that an ad module hands back through onAdLoaded of StorytellerModule.getAd: its
 * texts and image, the action and its settings, the native or banner creative, tracking pixels and
 * URLs, and the story, clip, index and position it is placed at. Every field has a default, so a
 * module sets only what its network returns. Most unset fields stay null, empty, false or zero,
 * while pageType starts as PageType.AD, isSponsored as true and adIndex as -1. As a data class it
 * compares by value, and copy() changes single fields while keeping the rest.
 */
data class Ad(
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val caption: String? = null,
    val summary: String? = null,
    val imageUrl: String? = null,
    val settingsEntity: ActionSettings = ActionSettings.NONE,
    val actionTitle: String? = null,
    val actionSubtitle: String? = null,
    val actionUrl: String? = null,
    val iconResId: Int? = null,
    val trackingPixels: List<TrackingPixel> = emptyList(),
    val nativeAd: StorytellerStandardAd.NativeStandardAd? = null,
    val bannerAd: StorytellerStandardAd.BannerStandardAd? = null,
    val adDisplayInfo: String? = null,
    val adSource: String? = null,
    val clickUrl: String? = null,
    val impressionUrl: String? = null,
    val viewUrl: String? = null,
    val fallbackUrl: String? = null,
    val pageType: PageType = PageType.AD,
    val adIndex: Int = -1,
    val advertiserName: String? = null,
    val brandName: String? = null,
    val linkedId: String? = null,
    val storyId: String = "",
    val clipId: String? = null,
    val isSponsored: Boolean = true,
    val position: Int = 0,
    val index: Int? = null,
    val durationSeconds: Int? = null,
    val labels: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val adId: String? = null,
    val adName: String? = null,
    val isSkippable: Boolean = false,
    val creative: String? = null,
    val creativeId: String? = null,
    val responseInfo: StorytellerAdResponseInfo? = null,
)
